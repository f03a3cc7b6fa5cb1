/*
 * Backs a recitation homework screen: it tracks which recitation texts are finished and submits
 * the recorded answers. setFinish adds each distinct evaluator text and flags completion once
 * their count reaches totalQuestionCount. submit runs two concurrent passes in one coroutine: it
 * uploads each answer's existing audio file and stores the returned URL on that answer, then sends
 * each answer as its own submit request. onSuccess and the medal alerts run only when every
 * request succeeds.
 */
package com.zendabex.student.ai.view.ui.homework

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.student.ai.model.AchievementAlertResp
import com.zendabex.student.ai.model.req.HomeworkRecitationReq
import com.zendabex.student.ai.model.req.HomeworkSubmitReq
import com.zendabex.student.ai.mvp.model.entity.HomeworkPage
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.network.handleAlerts
import com.zendabex.student.ai.repository.HomeworkRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class HomeworkRecitationViewModel(
    private val homeworkRepository: HomeworkRepository
) : BaseHomeworkViewModel() {

    /**
     * Must be set before setFinish is called; while it is 0 the completion check never passes,
     * because the text list already holds at least one entry by then.
     */
    var totalQuestionCount = 0
    val max = MutableLiveData<Int>()
    val current = MutableLiveData<Int>()

    val recitationList = MutableLiveData<ArrayList<HomeworkPage>>()
    /**
     * Holds distinct texts only, so reciting the same text twice counts once; with
     * totalQuestionCount 3, the calls A, A, B, C post true on C.
     */
    private val textList = mutableListOf<String>()

    //是否全部完成
    val isAllFinished = MutableLiveData(false)

    val nextCommand = MutableLiveData<Boolean>()
    val nextButtonEnableCheck = MutableLiveData<Boolean>()

    fun setFinish(evaluatorText: String) {
        if (!textList.contains(evaluatorText)) {
            textList.add(evaluatorText)
        }
        // Another call at the same size, such as a repeated text, posts true again.
        if (textList.size == totalQuestionCount) {
            isAllFinished.postValue(true)
        }
    }


    fun submit(answers: ArrayList<HomeworkSubmitAnswerBean>, time: Long, onSuccess: () -> Unit) {
        viewModelScope.launch {

            loadingChange.showDialog.postValue("")
            // 先上传录音文件，再逐条提交
            answers.asFlow().flatMapMerge { data ->
                flow {
                    // An answer with no file on disk, or whose upload fails, is still emitted and
                    // later submitted with whatever audio value it already had.
                    if (FileUtils.exists(data.filePath)) {
                        val upload = runCatching {
                            homeworkRepository.upload(File(data.filePath))
                        }
                        if (upload.isSuccess) {
                            // The answer object is changed in place, so the second pass over the
                            // same list sees the URL; this is why collect must finish before that
                            // pass starts.
                            data.audio = upload.getOrThrow().result?.url
                        }
                        if (upload.isFailure) {
                            loadingChange.dismissDialog.postValue(false)
                        }
                    }
                    emit(data)
                }.flowOn(Dispatchers.IO)
            }.collect()

            // Each response carrying medals replaces this value, so only one response's medal list
            // is kept.
            var alerts: ArrayList<AchievementAlertResp>? = null

            val emits = answers.asFlow().flatMapMerge { it ->
                flow {
                    val result = runCatching {
                        val req = HomeworkSubmitReq<HomeworkRecitationReq>().apply {
                            val content = HomeworkRecitationReq().apply {
                                star = it.star
                                score = it.score.toInt()
                                audio = it.audio
                                sentences = it.sentences
                                content = it.content
                            }
                            // The request's star is computed from the score, while the content's
                            // star is copied from the answer. For example, star 2 gives 10 coins,
                            // and any value outside 0 to 3 gives 0.
                            val star = AppUtils.getStarFromScore(it.score)
                            val coin = when (star) {
                                0 -> 2
                                1 -> 5
                                2 -> 10
                                3 -> 15
                                else -> 0
                            }

                            courseId = this@HomeworkRecitationViewModel.courseId
                            lesson = lessonId
                            subtype = "recitation"
                            aveScore = it.score.toInt()
                            this.star = star
                            this.coin = coin
                            talk = it.talk
                            this.time = time
                            page = it.page
                            this.content = content
                        }
                        homeworkRepository.submitHomework(req)
                    }
                    // Only successful submissions emit, so the count below equals the number of
                    // accepted answers.
                    if (result.isSuccess) {
                        loadingChange.dismissDialog.postValue(false)
                        val resp = result.getOrThrow()
                        if (!resp.get_medal.isNullOrEmpty()) {
                            alerts = resp.get_medal
                        }
                        emit(it)
                    }
                    result.onFailure {
                        loadingChange.dismissDialog.postValue(false)
                        ExceptionHandler.handleException(it).error?.let { errorMsg ->
                            toastLiveData.postValue(errorMsg)
                        }
                    }
                }
            }.count()

            // With 3 answers and one failure, emits is 2, so neither onSuccess nor the alerts run;
            // the failure has already been shown as a toast.
            if (emits == answers.size) {
                onSuccess.invoke()
                handleAlerts(alerts)
            }
        }
    }

}
