/*
 * Runs a picture exercise where a word image sits under a scratch mask, and a record bar lets the
 * learner hear the word, record themselves and replay the recording. initData reads the judge
 * rules, responses and score table from viewModel.logicObj into fields, and wires the scratch and
 * record widgets. After a recording is scored, doLogic uses those fields to choose the stars and
 * the spoken tip. It then either caches the answer and asks for the next question or unlocks the
 * widgets for another try. Every binding access needs the view to exist, between onCreateView and
 * onDestroyView.
 */
package com.zendabex.student.ai.view.ui.homework

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SynthesizerListener
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentExerciseScratchPictureBinding
import com.zendabex.student.ai.mvp.model.entity.Word
import com.zendabex.student.ai.mvp.ui.widget.ScratchView
import com.zendabex.student.ai.mvp.utils.DictionaryUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.mvp.utils.PermissionHelper
import com.zendabex.student.ai.mvp.utils.ResIdUtil
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.widget.TransformationRecordView
import com.kk.taurus.playerbase.entity.DataSource
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * 看图刮单词
 */
class ExerciseScratchPictureFragment: BaseExerciseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws if used outside that
     * window.
     */
    private var _binding:FragmentExerciseScratchPictureBinding? = null
    val binding get() = _binding!!
    var evaluator: SpeechEvaluator? = null
    private var judgeArray: JSONArray? = null
    private var response: JSONObject? = null
    private var resultKey:String? = null
    private var scoreType:JSONObject? = null
    var wordText:String? = null
    /**
     * Defaults to 6 and is replaced by the template's "recordTime" value when one is present.
     */
    var recordTime = 6
    override fun initData() {
        try {
            // The template name selects which object inside logicObj holds this exercise's rules.
            val exerciseKey = viewModel.exerciseObj?.optJSONObject("scratchAndRead")?.optString("template")
            viewModel.logicObj?.let {
                // If logicObj has no object for exerciseKey, this call on the null result throws
                // before any field is set, and the catch leaves every rule field at its old value.
                judgeArray = it.optJSONObject(exerciseKey).optJSONArray("judge")
                response = it.optJSONObject(exerciseKey).optJSONObject("response")
                recordTime = it.optJSONObject(exerciseKey).optInt("recordTime",6)
                // resultKey is used twice: as the field read from each judge entry and as the name
                // of the score table in logicObj.
                resultKey = it.optJSONObject(exerciseKey).optString("scoreType")
                scoreType = it.optJSONObject(resultKey)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        binding.apply {
            questionData?.let {
                // The file name includes the course, lesson and question index, so each question
                // keeps its own recording, which playRecord later checks for.
                audioFilePath = FileUtils.getHomeworkPcmRootPath(UserCacheUtil.userId) + File.separator+viewModel.courseId+"_"+viewModel.lessonId+"_exercise_scratch_picture_"+questionIndex+".wav"
                wordText = it.word
                wordImgView.loadImage(it.imgUrl)
                scratchView.setMaskImage(BitmapFactory.decodeResource(resources, R.mipmap.ic_scratch_mask))
                // Only after the scratch reaches wordImgView does a tap on the scratch area replay
                // the word, and the guide animation is hidden at that point.
                scratchView.enableAcrossMonitor(wordImgView,object: ScratchView.OnAcrossHintViewListener{
                    override fun onAcrossHintView(view: View) {
                        audioPlay(DataSource().apply { rawId = R.raw.rub })
                        scratchView.setOnClickListener {
                            playOriginal()
                        }
                        if (guideGif.visibility == View.VISIBLE) {
                            guideGif.visibility = View.GONE
                        }
                    }
                })
                // The playback button starts disabled.
                recordView.enableRight(false)
                recordView.setOnItemClickListener(object: TransformationRecordView.OnItemClickListener {
                    override fun onLeftClick() {
                        playOriginal()
                    }

                    override fun onRightClick() {
                        playRecord()
                    }

                    override fun onMiddleClick() {
                        startRecord()
                    }

                    // Tapping the wave line ends a running evaluation early, but only while one is
                    // in progress.
                    override fun onWaveLineClick() {
                        if (evaluator?.isEvaluating == true){
                            evaluator?.stopEvaluating()
                        }
                    }
                })
                showGuideGif()
            }
        }
    }

    /**
     * The extra scratch hint appears only for the first question, while the animated guide is
     * shown for every question.
     */
    private fun showGuideGif(){
        if (questionIndex != null){
            if (questionIndex == 0){
                binding.scratchHintView.visibility = View.VISIBLE
            }
        }
        binding.guideGif.visibility = View.VISIBLE
        Glide.with(requireContext())
            .asGif()
            .load(R.mipmap.gif_scratch)
            .addListener(GuideGifListener(this))
            .into(binding.guideGif)
    }
    /**
     * 播放原音
     */
    fun playOriginal(){
        // With no word there is nothing to play, so the indicators are left as they are.
        if (wordText.isNullOrEmpty()){
            return
        }
        // Clears the playback indicator so the two buttons never look active together.
        binding.recordView.playRight(false)
        val word: Word? = DictionaryUtils.getWord(requireContext(),wordText)
        // A dictionary entry with an audio URL is preferred, and speech synthesis is the fallback;
        // in both paths the left indicator follows the playback state.
        if (word != null && !word.url.isNullOrEmpty()) {
            audioPlay(DataSource(word.url)){
                binding.recordView.playLeft(false)
            }
            binding.recordView.playLeft(true)
        } else {
            IflytekUtils.speech(requireContext(),wordText,object: SynthesizerListener {
                override fun onSpeakBegin() {
                    binding.recordView.playLeft(true)
                }

                override fun onSpeakPaused() {
                    binding.recordView.playLeft(false)
                }

                override fun onSpeakResumed() {
                    binding.recordView.playLeft(true)
                }

                override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String) {
                }

                override fun onCompleted(error: SpeechError?) {
                    binding.recordView.playLeft(false)
                }

                override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle) {
                }

                override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                }
            })
        }
    }

    /**
     * 开始录音
     */
    fun startRecord(){
        // Recording starts only through the permission listener, after the microphone permission
        // is granted.
        PermissionHelper.requestRecordAudio(this, StartRecordPermissionListener(this))
    }

    /**
     * 根据评分逻辑处理相应语音、加星球等逻辑
     */
    internal fun doLogic(score: Int) {
        // Clicks stay locked from here on and are unlocked only in the branch that stays on this
        // question; if no rule matches, they remain locked.
        binding.recordView.enableClick(false)
        // Judge entries are checked in order, and the first whose "answer" is below answerCount
        // picks the score-table key. Its rows are then checked in order, and the first with score
        // >= its "score" wins. Example: rows [80 → good, 0 → bad] with score 65 skip 80 and pick
        // bad, so rows must run from highest to lowest.
        judgeArray?.let {
            (0 until it.length()).forEach { i ->
                val answer = it.optJSONObject(i).optInt("answer")
                val key = it.optJSONObject(i).optString(resultKey)
                //需要达到评分的次数 根据评分处理相应逻辑
                if (answerCount > answer) {
                    scoreType?.optJSONArray(key)?.let { array ->
                        for (x in 0 until array.length()) {
                            val minScore = array.optJSONObject(x).optInt("score")
                            val responseKey = array.optJSONObject(x).optString("response")
                            if (score >= minScore) {
                                val scoreTips = response?.optJSONObject(responseKey)?.optString("response")
                                val degreeKey = response?.optJSONObject(responseKey)?.optString("degree")
                                // A missing degree key or degree table gives zero stars.
                                var star = viewModel.degreeObj?.optInt(degreeKey) ?: 0
                                // A response without "next" moves on by default.
                                val next = response?.optJSONObject(responseKey)?.optBoolean("next") ?: true
                                // The learner first hears their own recording, then sees the
                                // stars, then hears the teacher tip from the course's asset
                                // folder.
                                playRecord {
                                    submitScore = score //记录作业提交数据
                                    this@ExerciseScratchPictureFragment.star = star
                                    binding.starView.apply {
                                        setStar(this@ExerciseScratchPictureFragment.star)
                                        visibility = View.VISIBLE
                                    }
                                    audioPlay(DataSource().apply { assetsPath = ResIdUtil.getAssetsPath(viewModel.course.teacher.folder,scoreTips) }) {
                                        // When moving on, the answer is filled in, cached under
                                        // this exercise type and topic, and the next-question
                                        // event is posted. Otherwise the scratch area and buttons
                                        // are unlocked for another try.
                                        if (next) {
                                            answerBean.apply {
                                                //记录作业提交topicId
                                                topicId = questionData!!.topicId
                                                this.star = this@ExerciseScratchPictureFragment.star
                                                this.score = submitScore.toFloat()
                                                filePath = audioFilePath
                                                // Appends this fragment's talk to whatever the
                                                // answer already holds.
                                                talk = talk + this@ExerciseScratchPictureFragment.talk
                                            }
                                            HomeworkCacheUtil.setHomeworkExerciseCache(
                                                courseId,
                                                lessonId,
                                                "scratchAndRead",
                                                questionData!!.topicId,
                                                answerBean
                                            )
                                            viewModel.nextQuestionEvent.postValue("scratchAndRead")//跳转下一步
                                        } else {
                                            binding.scratchView.isEnabled = true
                                            binding.recordView.enableClick(true)
                                        }
                                    }
                                }
                                // Stops at the first matching score row, so later rows are never
                                // applied.
                                return
                            }
                        }
                    }
                    // Even if no row matched, the first qualifying judge entry ends the search.
                    return
                }
            }
        }
    }
    /**
     * If no recording file exists, onComplete runs at once, so the flow in doLogic still continues
     * without playback.
     */
    private fun playRecord(onComplete: (() -> Unit)? = null) {
        if (FileUtils.exists(audioFilePath)) {
            binding.recordView.playLeft(false)
            audioPlay(DataSource().apply { uri = Uri.fromFile(File(audioFilePath)) }) {
                binding.recordView.playRight(false)
                onComplete?.invoke()
            }
            binding.recordView.playRight(true)
        } else {
            onComplete?.invoke()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, which is left to the fragment manager.
        _binding = DataBindingUtil.inflate<FragmentExerciseScratchPictureBinding>(inflater, R.layout.fragment_exercise_scratch_picture, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
