/*
 * Runs a choose-the-sentence exercise: the student picks the sentence that matches a question
 * audio, then reads that sentence aloud for speech evaluation, and the combined score decides the
 * stars stored in the homework cache. initData reads the scoring rules and recording settings from
 * the view model, fills the choice list and plays the question. A correct pick, or a wrong third
 * pick, leads to showAnswerView, whose fade-in ends by replaying the question and calling
 * autoStartRecord, which plays a cue and then startRecord. The evaluator's final result feeds
 * doLogic, which picks the star tier, saves the answer and posts the next-question event after a
 * delay. onPause cancels any evaluation still running.
 */
package com.zendabex.student.ai.view.ui.homework

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.drakeet.multitype.MultiTypeAdapter
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration
import com.zendabex.student.ai.mvp.ui.widget.RecorderView
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.mvp.utils.PermissionHelper
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.ExerciseChooseSentenceVB
import com.kk.taurus.playerbase.entity.DataSource

import java.io.File

import kotlinx.android.synthetic.main.fragment_exercise_choose_sentence2.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class ExerciseChooseSentenceFragment : BaseExerciseFragment() {

    /**
     * Seconds autoStartRecord waits before the record cue; like noVoice and recordTime, it keeps
     * its default unless logicObj and recordConf are both present.
     */
    private var autoRecord =
        1
    /**
     * Seconds of trailing silence, passed to the evaluator as vad_eos in milliseconds, so 2
     * becomes "2000".
     */
    private var noVoice =
        2
    /**
     * Longest recording in seconds, passed to IflytekUtils.getEvaluator in milliseconds, so 20
     * becomes 20000.
     */
    private var recordTime =
        20
    private lateinit var questionVB: ExerciseChooseSentenceVB
    private lateinit var rightAnswerSentence: String
    /**
     * One-based position of the right sentence in bean.answers, while the choice list and click
     * callback use zero-based indexes, hence every rightAnswerIndex - 1.
     */
    private var rightAnswerIndex = 1
    private lateinit var questionUrl: String

    /**
     * Created on the first granted startRecord and reused for every later attempt; cancelEvaluator
     * stops it but keeps the instance.
     */
    private var evaluator: SpeechEvaluator? = null

    /**
     * judgeArray, response and resultKey come from the chooseSentence JSON, while scoreType is the
     * logicObj entry named by resultKey; doLogic reads all four.
     */
    private var judgeArray: JSONArray? = null
    private var response: JSONObject? = null
    private var scoreType: JSONObject? = null
    private var resultKey: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exercise_choose_sentence2, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // A parse failure is only logged, so the fields stay null, the recordConf defaults remain
        // and doLogic finds no judge list.
        try {
            val json: JSONObject? = viewModel.exerciseObj?.optJSONObject("chooseSentence")

            val logicObj = viewModel.logicObj
            if (logicObj != null) {
                judgeArray = json?.optJSONArray("judge")
                response = json?.optJSONObject("response")
                resultKey = json?.optString("scoreType")
                scoreType = logicObj.optJSONObject(resultKey)
                json?.optJSONObject("recordConf")?.let {
                    autoRecord = it.optInt("autoRecord", 1)
                    noVoice = it.optInt("noVoice", 2)
                    recordTime = it.optInt("recordTime", 20)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Everything from here needs questionData, and the lateinit sentence and URL fields are
        // set only in this block; the recording path combines user, course, lesson and question
        // index so each question keeps its own file.
        questionData?.let {bean->
            audioFilePath =
                FileUtils.getHomeworkPcmRootPath(UserCacheUtil.userId) + File.separator + viewModel.courseId + "_" + viewModel.lessonId + "_exercise_choose_sentence_" + questionIndex + ".wav"

            val answers = bean.answers
            rightAnswerIndex = bean.rightAnswerIndex
            // With rightAnswerIndex 2, the sentence comes from answers[1].
            rightAnswerSentence = answers.get(rightAnswerIndex - 1).sentence
            questionUrl = bean.question.url

            val adapter = MultiTypeAdapter(answers)
            // Each pick stops any playing audio, counts towards answerCount and marks the chosen
            // row right or wrong before the feedback sound plays.
            questionVB = ExerciseChooseSentenceVB { index ->
                audioStop()
                voice_view.stop()
                answerCount++
                val isRight = index == rightAnswerIndex - 1
                questionVB.setChoiceResult(index, isRight)
                if (isRight) {
                    playRightResponse()
                } else {
                    playWrongResponse()
                }
            }

            adapter.register(questionVB)
            choice_list.adapter = adapter
            // The divider colour is fully transparent, so it only spaces the choices 12dp apart.
            choice_list.addItemDecoration(
                LinearDividerDecoration(
                    LinearLayoutManager.VERTICAL,
                    dp2px(12f),
                    Color.parseColor("#00000000")
                )
            )

            // Shows the plain right sentence; a successful evaluation later replaces it with the
            // colour-coded version.
            sentence.text = rightAnswerSentence

            // Tapping replays the question and animates voice_view until playback completes.
            voice_view.setOnClickListener {
                playQuestion { voice_view.stop() }
                voice_view.start()
            }
            recorderView.setRecordingHintText("请大声朗读句子")
            recorderView.showLeft(false)
            recorderView.showRight(false)
            // The middle button starts disabled because recording begins automatically; it is
            // enabled again only after a non-retried error or a cancel in onPause.
            recorderView.enableMiddle(false)
            // Tapping the wave while evaluating stops the indicator and asks the evaluator to
            // finish with the audio recorded so far.
            recorderView.setOnWaveLineClickListener(object :RecorderView.OnWaveLineClickListener{
                override fun onClick(view: WaveLineView) {
                    evaluator?.let {
                        if (it.isEvaluating){
                            recorderView.stop()
                            evaluator?.stopEvaluating()
                        }
                    }
                }
            })
            recorderView.setOnMiddleClickListener {
                startRecord()
            }
            // The question plays once automatically when the exercise is set up.
            playQuestion { voice_view.stop() }
            voice_view.start()
        }
    }

    fun playQuestion(onComplete: () -> Unit = {}) {
        // With an empty URL the callback still runs, so chained steps such as autoStartRecord are
        // not skipped.
        if (TextUtils.isEmpty(questionUrl)) {
            onComplete.invoke()
            return
        }
        audioPlay(DataSource(questionUrl)) {
            onComplete.invoke()
        }
    }

    private fun playRightResponse() {
        audioPlay(DataSource().apply {
            rawId = R.raw.as_rt
        }) {
            showAnswerView()
        }
    }

    private fun playWrongResponse() {
        audioPlay(DataSource().apply {
            rawId = R.raw.as_wr
        }) {
            // After a first or second wrong pick the marks are reset with -1 so the student can
            // choose again; on a wrong third pick the right row is marked and the answer view
            // shown.
            if (answerCount < 3) {
                questionVB.setChoiceResult(-1, false)
            } else {
                questionVB.setChoiceResult(rightAnswerIndex - 1, true)
                showAnswerView()
            }
        }
    }

    /**
     * Audio and the voice animation stop first so the question does not overlap the replay that
     * follows the fade-in; fillAfter keeps answer_view at full opacity.
     */
    private fun showAnswerView() {
        audioStop()
        voice_view.stop()
        question_view.visibility = View.GONE
        answer_view.visibility = View.VISIBLE
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 300
        fadeIn.fillAfter = true
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // The question is replayed once the fade-in ends, and recording starts only after that
            // playback completes.
            override fun onAnimationEnd(animation: Animation) {
                playQuestion {
                    autoStartRecord()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        answer_view.startAnimation(fadeIn)
    }

    fun autoStartRecord() {
        // launchWhenResumed holds the delay and cue while the fragment is not resumed, and the
        // view lifecycle scope drops them when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // With autoRecord 1 the cue plays after 1000 ms.
            delay(autoRecord * 1000L)
            audioPlay(DataSource().apply {
                rawId = R.raw.di
            }) {
                startRecord()
            }
        }
    }

    fun startRecord() {
        // All evaluator setup and recording runs only after the record-audio permission is
        // granted.
        PermissionHelper.requestRecordAudio(
            this,
            object : PermissionHelper.OnPermissionSuccessListener {
                override fun onGranted() {
                    // The timeouts and temp path are set only when the evaluator is created, not
                    // on every attempt.
                    if (evaluator == null) {
                        evaluator = IflytekUtils.getEvaluator(
                            requireContext(),
                            0,
                            2,
                            recordTime * 1000,
                            1,
                            ""
                        )
                        evaluator!!.setParameter(
                            "vad_bos",
                            "4000"
                        )
                        evaluator!!.setParameter(
                            "vad_eos",
                            (noVoice * 1000L).toString()
                        )
                        // Every attempt writes the same temp file, which is copied to
                        // audioFilePath only after a usable result.
                        evaluator!!.setParameter(
                            "ise_audio_path",
                            FileUtils.getPcmRootPath() + "/evaluator_temp.wav"
                        )
                    }
                    evaluator?.startEvaluating(rightAnswerSentence, null, object : EvaluatorListener {
                        override fun onVolumeChanged(volume: Int, bytes: ByteArray) {
                            // Scales the volume for the indicator, so a volume of 10 becomes 50.
                            val v = volume * 3 + 20
                            recorderView.setVolume(v)
                        }

                        override fun onBeginOfSpeech() {
                            recorderView.start()
                        }

                        /**
                         * 结束录音。
                         */
                        override fun onEndOfSpeech() {
                            recorderView.stop()
                        }

                        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
                        }

                        override fun onResult(evaluatorResult: EvaluatorResult, isLast: Boolean) {
                            recorderView.stop()
                            // Intermediate results are not scored; they restart recording through
                            // autoStartRecord.
                            if (isLast) {
                                var resultString = evaluatorResult.resultString
                                val result = XmlResultParser().parse(resultString)
                                // Any except_info other than "0" discards the attempt and records
                                // again after the cue.
                                if (result.except_info != "0") {
                                    autoStartRecord()
                                } else {
                                    FileUtils.copyFile(File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"), File(audioFilePath))
                                    // Colours the sentence using the per-sentence results from the
                                    // parser.
                                    val sb = AppUtils.getEvaluatorSpannable(requireContext(), result.sentences, SpannableString(rightAnswerSentence))
                                    sentence.text = sb
                                    talk++
                                    val answerTotalScore =if (answerCount<=3) 100 / answerCount else 0
                                    // Averages the scaled speech score with the choice score; for
                                    // example total_score 4.0 gives 80, two picks give 100 / 2 =
                                    // 50, so finalScore is (80 + 50) / 2 = 65.
                                    var finalScore = ((result.total_score * 20).toInt() + answerTotalScore)/2
                                    submitScore = finalScore
                                    // times is always 0 here, so only judge entries whose answer
                                    // is 0 or less can apply.
                                    doLogic(0, finalScore)
                                }
                            } else {
                                autoStartRecord()
                            }
                        }

                        override fun onError(speechError: SpeechError) {
                            recorderView.stop()
                            // These error codes restart recording instead of showing a toast. Any
                            // other error stops the flow with a message and enables the middle
                            // button, so the student can tap to record again.
                            if ("28673" == speechError.errorCode.toString() || "28676" == speechError.errorCode.toString() || "10118" == speechError.errorCode.toString()) {
                                autoStartRecord()
                            } else {
                                var eMsg = getString(R.string.evaluator_error, speechError.errorDescription, speechError.errorCode)
                                toast(eMsg)
                                recorderView.enableMiddle(true)
                            }
                        }
                    })
                    // The indicator starts as soon as evaluation begins; onBeginOfSpeech starts it
                    // again when speech is detected.
                    recorderView.start()
                }
        })
    }

    /**
     * Awards stars from the configured rules, saves the answer to the homework cache and moves to
     * the next question; with no matching rule nothing happens.
     */
    fun doLogic(times: Int, finalScore: Int) {
        judgeArray?.let { judgeList ->
            for (i in 0 until judgeList.length()) {
                val answer = judgeList.optJSONObject(i).optInt("answer")
                val definedScoreType = judgeList.optJSONObject(i).optString(resultKey)

                // Only the first judge entry with answer at most times is used; the method returns
                // after it whether or not a score tier matched.
                if (times >= answer) {
                    val definedScoreTypeObj = scoreType?.optJSONArray(definedScoreType)
                    if (definedScoreTypeObj != null) {
                        for (i in 0 until definedScoreTypeObj.length()) {
                            val score = definedScoreTypeObj.optJSONObject(i).optInt("score")
                            val responseKey = definedScoreTypeObj.optJSONObject(i).optString("response")
                            // Tiers are checked in listed order and the first with score at most
                            // finalScore wins, so with tiers 80 then 60 a score of 65 gets the 60
                            // tier's response.
                            if (finalScore >= score) {
                                // A missing response entry or coin value gives zero stars.
                                val coin = response?.optJSONObject(responseKey)?.optInt("coin") ?: 0
                                recorderView.visibility = View.GONE
                                star = coin
                                star_view.setStar(coin)
                                star_view.visibility = View.VISIBLE

                                val questionBean = questionData!!
                                answerBean.topicId = questionBean.topicId
                                answerBean.star = star
                                answerBean.score = submitScore.toFloat()
                                answerBean.choose = answerCount
                                answerBean.filePath = audioFilePath
                                // talk is added to the count already on answerBean, not written
                                // over it.
                                answerBean.talk = answerBean.talk + talk

                                HomeworkCacheUtil.setHomeworkExerciseCache(
                                    courseId,
                                    lessonId,
                                    "chooseSentence",
                                    questionBean.topicId,
                                    answerBean
                                )

                                // The 1500 ms delay leaves the star view on screen before the next
                                // question is requested.
                                lifecycleScope.launch {
                                    delay(1500)
                                    viewModel.nextQuestionEvent.postValue("chooseSentence")
                                }
                                return
                            }
                        }
                        return
                    } else {
                        return
                    }
                }
            }
        }
    }

    /**
     * Leaving the screen cancels an evaluation in progress so no recording continues while paused.
     */
    override fun onPause() {
        super.onPause()
        cancelEvaluator()
    }

    private fun cancelEvaluator() {
        // The middle button is enabled after cancelling because nothing restarts recording
        // automatically, so the student taps to record again.
        if (evaluator?.isEvaluating == true) {
            evaluator?.cancel()
            recorderView.stop()
            recorderView.enableMiddle(true)
        }
    }
}
