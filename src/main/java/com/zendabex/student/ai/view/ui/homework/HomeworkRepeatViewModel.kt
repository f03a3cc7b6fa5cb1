/*
 * Tracks which repeat-exercise topics a student has finished and submits the finished homework.
 * setFinish collects distinct topic ids and sets isAllFinished once their count equals
 * totalQuestionCount, so the caller must set that count first. submit shows the loading dialog and
 * uploads each answer's local recording in parallel on the IO dispatcher, writing the returned url
 * into that answer. It then folds all answers into one request with an entry per topic.
 * requestVideoUrl fetches a topic's sentence video and passes its url on only when one is present.
 */
package com.zendabex.student.ai.view.ui.homework

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.req.HomeworkRepeatReq
import com.zendabex.student.ai.model.req.HomeworkSubmitReq
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.network.handleAlerts
import com.zendabex.student.ai.repository.HomeworkRepository
import com.zendabex.student.ai.repository.VideoProviderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.io.File

class HomeworkRepeatViewModel(private val homeworkRepository: HomeworkRepository) : BaseHomeworkViewModel() {
    /**
     * Target count for setFinish; left at 0, the equality check never matches once any topic has
     * been added.
     */
    var totalQuestionCount: Int = 0;
    /**
     * Must be assigned before submit reads it into the request; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var page: String
    private val videoProviderRepository: VideoProviderRepository by KoinJavaComponent.inject(VideoProviderRepository::class.java)
    /**
     * Distinct finished topic ids, so finishing the same topic again does not advance the count.
     */
    private val topicIdList = arrayListOf<String>()
    val isAllFinished = MutableLiveData<Boolean>().apply { value = false }
    fun setFinish(topicId: String) {
        if (!topicIdList.contains(topicId))
            topicIdList.add(topicId)
        // Uses equality, so it fires when the last distinct topic arrives, e.g. the third of 3.
        if (topicIdList.size == totalQuestionCount)
            isAllFinished.postValue(true)
    }


    fun submit(
        answers: ArrayList<HomeworkSubmitAnswerBean>,
        time: Long,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            loadingChange.showDialog.postValue("")
            // Upload each existing local recording and store its remote url on the answer
            answers.asFlow().flatMapMerge { answer ->
                flow {
                    // An answer without a local file keeps its current audio value. Every answer
                    // is still emitted, so collect waits for all uploads.
                    if (FileUtils.exists(answer.filePath)) {
                        runCatching {
                            homeworkRepository.upload(File(answer.filePath))
                        }.onSuccess {
                            answer.audio = it.result?.url
                        }.onFailure {
                            loadingChange.dismissDialog.postValue(false)
                        }
                    }
                    emit(answer)
                }.flowOn(Dispatchers.IO)
            }.collect()

            // Runs only after collect has drained every upload flow, so each answer's audio is
            // final here.
            runCatching {
                val req = HomeworkSubmitReq()
                var allScore: Float = 0.toFloat()
                var coins = 0
                var talk = 0
                val content = HashMap<String, HomeworkRepeatReq>()
                // Coins and talk are plain sums, and the score sum feeds the average. A repeated
                // topicId replaces the earlier entry in content but still adds to all three sums.
                answers.forEach {
                    coins += it.star
                    allScore += it.score
                    talk += it.talk
                    val item: HomeworkRepeatReq =
                        HomeworkRepeatReq().apply {
                            star = it.star
                            score = it.score.toInt()
                            audio = it.audio
                            sentences = it.sentences
                            demension = it.demension
                        }
                    content[it.topicId] = item
                }
                // E.g. scores 80, 90 and 70 give 240 / 3 = 80.0. This is sent as aveScore 80 and
                // also turned into the star rating.
                val avgScore = allScore / answers.size
                val star = AppUtils.getStarFromScore(avgScore)
                req.apply {
                    this.courseId = this@HomeworkRepeatViewModel.courseId
                    this.lesson = this@HomeworkRepeatViewModel.lessonId
                    this.subtype = "repeat"
                    this.aveScore = avgScore.toInt()
                    this.star = star
                    this.coin = coins
                    this.talk = talk
                    this.time = time
                    this.page = this@HomeworkRepeatViewModel.page
                    this.content = content
                }
                homeworkRepository.submitHomework(req)
            }.onSuccess {
                // The dialog is dismissed and the caller notified before any alerts in the
                // response are handled.
                loadingChange.dismissDialog.postValue(false)
                onSuccess.invoke()
                it.handleAlerts()
            }.onFailure {
                loadingChange.dismissDialog.postValue(false)
                // A toast is shown only when the handler yields a non-null error message.
                ExceptionHandler.handleException(it).error?.let {
                    toastLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * A missing url leaves onSuccess uncalled; the failure lambda passed here does nothing.
     */
    fun requestVideoUrl(topicId: String, onSuccess: ((String) -> Unit)) {
        request({ videoProviderRepository.getSentenceVideo(courseId = courseId, topicId = topicId) },
            {
                it?.url?.let(onSuccess)
            },
            {})
    }
}
