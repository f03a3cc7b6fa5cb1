/*
 * Styles the newest dialogue line as it is bound. That line first shows a hint in a highlight
 * colour. After 2.5 seconds the real text and normal colour return and the line's sentence video
 * plays. When the video completes or fails, the position moves on one and the next line is shown.
 */
package com.zendabex.student.ai.view.ui.homework

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.model.entity.ReadingBean
import com.zendabex.student.ai.mvp.ui.adapter.ActingLeftVB
import com.zendabex.student.ai.videoprovider.SentenceVideoProvider
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnErrorEventListener
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageBindListener(
    private val activity: HomeworkActingActivity,
    private val readingBean: ReadingBean
) : ActingLeftVB.onMessageBindListener {
    override fun onBind(tvText: TextView, text: String, position: Int) {
        // Only the last position, the line just added, gets this treatment; earlier positions are
        // left as bound.
        if (position == activity.mItems.size - 1) {
            tvText.setTextColor(
                ContextCompat.getColor(activity, R.color.c_0fb3fe)
            )
            tvText.text = activity.getString(R.string.lesson_onclass_acting_time_acting_hint)
            // The delay runs in lifecycleScope so binding returns at once and the wait stops with
            // the activity.
            activity.lifecycleScope.launch {
                delay(2500)
                tvText.setTextColor(
                    ContextCompat.getColor(activity, R.color.c_5d5c69)
                )
                tvText.text = text
                // The DataSource stays empty; the video is supplied by SentenceVideoProvider for
                // this course and topic.
                activity.playerStart(
                    DataSource(),
                    SentenceVideoProvider(activity, activity.courseId, readingBean.topicId),
                    OnPlayerEventListener { event, _ ->
                        if (event == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                            activity.mCurPos += 1
                            activity.showNextActing()
                        }
                    },
                    OnErrorEventListener { _, _ ->
                        activity.mCurPos += 1
                        // An error advances exactly like completion, so a failed video never
                        // stalls the dialogue.
                        activity.showNextActing()
                    }
                )
            }
        }
    }
}
