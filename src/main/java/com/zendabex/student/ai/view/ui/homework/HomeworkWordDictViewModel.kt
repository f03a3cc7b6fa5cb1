/*
 * Tracks progress through a word-dictation homework and submits the finished answers. setFinish
 * counts distinct finished topic ids against totalQuestionCount, so that total must be set before
 * topics are reported. submit uploads each answer's local recording on the IO dispatcher and
 * stores the returned URL in the answer. It then folds all answers into one request and sends it,
 * reporting the loading dialog, the success callback or an error toast through the inherited
 * LiveData.
 */
package com.zendabex.student.ai.view.ui.homework

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.model.req.HomeworkSubmitReq
import com.zendabex.student.ai.model.req.HomeworkWordDictReq
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.network.handleAlerts
import com.zendabex.student.ai.repository.HomeworkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File

class HomeworkWordDictViewModel(private val homeworkRepository: HomeworkRepository) : BaseHomeworkViewModel() {
    val wordDictProgressLiveData = MutableLiveData<Int>()
    var totalQuestionCount = 0

    /**
     * Topic ids reported finished so far; the contains check keeps duplicates out, so finishing a
     * topic twice counts once.
     */
    private val topicIdList = mutableListOf<String>()

    val isAllFinished = MutableLiveData<Boolean>().apply {
        value = false
    }

    val nextCommand = MutableLiveData<Int>()

    fun setFinish(topicId: String) {
        if (!topicIdList.contains(topicId)) {
            topicIdList.add(topicId)
        }

        // Equality, not at-least: with 3 questions only the call adding the third distinct id
        // posts true.
        if (topicIdList.size == totalQuestionCount) {
            isAllFinished.postValue(true)
        }
    }

    /**
     * 提交答案
     * @param answers 答案
     * @param time 耗时
     * @param onSuccess 完成回调
     */
    fun submit(answers: ArrayList<HomeworkSubmitAnswerBean>, time: Long, onSuccess: () -> Unit) {
        viewModelScope.launch {
            loadingChange.showDialog.postValue("")

            // 先上传本地录音文件，取得音频地址
            answers.asFlow()
                .flatMapMerge { bean ->
                    flow {
                        // Answers without an existing local file pass through with their audio
                        // unchanged.
                        if (FileUtils.exists(bean.filePath)) {
                            runCatching {
                                homeworkRepository.upload(File(bean.filePath))
                            }.onSuccess {
                                bean.audio = it.result?.url
                            }.onFailure {
                                // A failed upload only hides the dialog; the bean is still emitted
                                // with its audio unchanged and submission goes on.
                                loadingChange.dismissDialog.postValue(false)
                            }
                        }

                        emit(bean)
                    }.flowOn(Dispatchers.IO)
                }.collect()

            // Runs only after collect has drained every upload flow, so each answer's audio is
            // settled here.
            runCatching {
                val body = HomeworkSubmitReq()
                var star = 0
                var score = 0f
                var talk = 0

                val dictHashMap = HashMap<String, HomeworkWordDictReq>()

                answers.forEach {
                    star += it.star
                    score += it.score
                    talk += it.talk // 对话时长
                    // Keyed by topicId: a repeated topic keeps the last answer's entry, while the
                    // totals still add every answer.
                    dictHashMap[it.topicId] = HomeworkWordDictReq().let { dict ->
                        dict.star = it.star
                        dict.score = it.score.toInt()
                        dict.audio = it.audio
                        dict
                    }
                }

                // Example: scores 80 and 90 give 85f, which feeds getStarFromScore; aveScore
                // stores the truncated 85.
                val avgScore = score / answers.size
                val avgStar = AppUtils.getStarFromScore(avgScore)

                body.courseId = courseId
                body.lesson = lessonId
                body.subtype = "worddict"
                body.aveScore = avgScore.toInt()
                body.star = avgStar
                // Coin is the sum of per-answer stars, e.g. 2 and 3 give 5, while star comes from
                // the average score.
                body.coin = star
                body.talk = talk
                body.time = time
                body.content = dictHashMap

                homeworkRepository.submitHomework(body)
            }.onSuccess {
                loadingChange.dismissDialog.postValue(false)

                onSuccess()
                it.handleAlerts()
            }.onFailure {
                loadingChange.dismissDialog.postValue(false)
                // Only a non-null error message is shown as a toast.
                val err = ExceptionHandler.handleException(it).error
                err?.let {
                    toastLiveData.postValue(it)
                }
            }
        }
    }
}
