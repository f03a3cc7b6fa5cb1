/*
 * After a 1.5 second pause, either stores the current line's score and stars and advances to the
 * next line, or shows the record view again for another try.
 */
package com.zendabex.student.ai.view.ui.homework

import com.zendabex.student.ai.mvp.model.entity.OnClassSubmitAnswerBean
import com.zendabex.student.ai.mvp.model.entity.ReadingBean
import com.zendabex.student.ai.resultxmlparse.entity.Result
import kotlinx.coroutines.delay

suspend fun HomeworkActingActivity.submitActingAnswer(
    canNext: Boolean,
    coin: Int,
    times: Int,
    score: Int,
    result: Result?
) {
    delay(1500)
    if (canNext) {
        answerBeans.add(
            OnClassSubmitAnswerBean().apply {
                // The item at mCurPos must be a ReadingBean, or this cast throws.
                topicId = (actingDataList[mCurPos] as ReadingBean).topicId
                this.score = score
                this.star = coin
            })
        mCurPos += 1
        showNextActing()
    } else {
        showRecordView()
    }
}
