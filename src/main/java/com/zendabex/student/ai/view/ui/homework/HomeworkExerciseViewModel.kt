/*
 * Reads the course logic config once at construction, and on submit uploads each answer's recorded
 * audio before building and sending a homework submission for the "exerciseTime" subtype. Uploads
 * run one after another inside viewModelScope, and a failed upload leaves that answer without an
 * audio URL. The request holds per-exercise averaged scores and stars, plus overall average, coin
 * and talk totals. The loading dialog is shown first and dismissed on both the success and failure
 * paths; failures post an error message to toastLiveData.
 */
package com.zendabex.student.ai.view.ui.homework

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.student.ai.model.HomeworkExerciseSubmitBean
import com.zendabex.student.ai.model.req.HomeworkChooseReq
import com.zendabex.student.ai.model.req.HomeworkExerciseReq
import com.zendabex.student.ai.model.req.HomeworkSubmitReq
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.network.handleAlerts
import com.zendabex.student.ai.repository.HomeworkRepository
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class HomeworkExerciseViewModel(private val homeworkRepository: HomeworkRepository) :
    BaseHomeworkViewModel() {


    val nextTypeEvent = MutableLiveData<String>()
    val nextQuestionEvent = MutableLiveData<String>()

     /**
      * These stay null if the config string fails to parse as JSON.
      */
     var logicObj: JSONObject? = null
     var degreeObj: JSONObject? = null
     var exerciseObj: JSONObject? = null

    init {

        val logicConfig = ConfigFileUtil.getCourseLogicConfig()
        try {
            logicObj = JSONObject(logicConfig)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // degreeObj and exerciseObj are read only when parsing succeeded.
        logicObj?.let {
            degreeObj = it.optJSONObject("coin").optJSONObject("degree")
            exerciseObj = it.optJSONObject("exerciseTime")
        }

    }

    fun submit(
        answers: ArrayList<HomeworkExerciseSubmitBean>,
        time: Long,
        onSuccess: () -> Unit
    ) {
        // Totals across every choice of every answer; they are filled in inside runCatching below.
        var totalScore = 0f
        var count = 0
        var aveScore = 0f
        viewModelScope.launch {
            loadingChange.showDialog.postValue("")

            // Uploads finish before the request is built, so the URL stored in choose.audio is the
            // one copied into each HomeworkChooseReq.
            for (answerItem in answers) {
                for (choose in answerItem.list) {
                    if (FileUtils.exists(choose.filePath)) {
                        try {

                            val result = homeworkRepository.upload(File(choose.filePath))

                            // A response without a result sets audio to null, and that choice is
                            // then sent without audio.
                            choose.audio = result.result?.url
                        } catch (e: Throwable) {
                            // 上传失败时忽略，继续提交
                        }
                    }
                }

            }
            // runCatching catches exceptions thrown while the request is built or submitted, and
            // sends them to onFailure.
            runCatching {
                val submitReq = HomeworkSubmitReq()
                val content = HashMap<String, HomeworkExerciseReq>()
                var coin = 0
                var talk = 0
                for (answerItem in answers) {
                    val exerciseReq = HomeworkExerciseReq()
                    val chooseMap = HashMap<String, HomeworkChooseReq>()
                    var scoreTotal = 0f
                    for (choose in answerItem.list) {
                        scoreTotal += choose.score
                        totalScore += choose.score
                        coin += choose.star
                        talk += choose.talk
                        ++count
                        val chooseReq = HomeworkChooseReq()
                        // Both branches send star, score and any audio; only other types also send
                        // the chosen option.
                        if (answerItem.type == "scratchAndRead") {
                            chooseReq.star = choose.star
                            chooseReq.score = choose.score.toInt()
                            if (!TextUtils.isEmpty(choose.audio)) {
                                chooseReq.audio = choose.audio
                            }
                        } else {
                            chooseReq.star = choose.star
                            chooseReq.score = choose.score.toInt()
                            chooseReq.choose = choose.choose
                            if (!TextUtils.isEmpty(choose.audio)) {
                                chooseReq.audio = choose.audio
                            }
                        }
                        // A repeated topicId replaces the earlier entry, but its score still
                        // counts toward the averages.
                        chooseMap[choose.topicId] = chooseReq
                    }
                    // 分子是这题的总分，分母是这题的总数
                    scoreTotal /= answerItem.list.size
                    exerciseReq.score = scoreTotal.toInt()
                    val starFromScore = AppUtils.getStarFromScore(scoreTotal)
                    exerciseReq.star = starFromScore
                    exerciseReq.answer = chooseMap
                    // A repeated type replaces the earlier exercise in content.
                    content[answerItem.type] = exerciseReq
                }
                // This averages every choice, not the per-exercise averages. One exercise with a
                // 90 and another with three 60s gives 270 / 4 = 67.5, not 75.
                aveScore = totalScore / count
                val starFromScore = AppUtils.getStarFromScore(aveScore)
                submitReq.courseId = courseId
                submitReq.lesson = lessonId
                submitReq.subtype = "exerciseTime"

                submitReq.aveScore = aveScore.toInt()
                submitReq.star = starFromScore
                submitReq.coin = coin
                submitReq.talk = talk
                submitReq.time = time
                submitReq.content = content
                return@runCatching homeworkRepository.submitHomework(submitReq)
            }.onSuccess {
                // The dialog is dismissed before the callback runs, and handleAlerts runs after
                // it.
                loadingChange.dismissDialog.postValue(false)
                onSuccess()
                it.handleAlerts()
            }.onFailure {
                loadingChange.dismissDialog.postValue(false)
                val handleException = ExceptionHandler.handleException(it)
                // A toast is posted only when the mapped exception has a non-null error message.
                handleException.error?.let {
                    toastLiveData.postValue(it)
                }
            }
        }
    }


}
