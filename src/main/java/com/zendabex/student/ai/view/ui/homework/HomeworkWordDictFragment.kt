/*
 * Runs one word-dictation question as a loop of listen, record and review. The word is played from
 * a dictionary audio URL or, failing that, spoken by iFlytek synthesis; then a beep plays and the
 * microphone is scored by a SpeechEvaluator. A scored attempt is copied from a shared temporary
 * wav into a per-question file. It is then stored in HomeworkCacheUtil, keyed by course and
 * lesson, and reported to an activity-scoped view model before the learner's recording is played
 * back, whose completion posts the question index on nextCommand. The automatic steps check that
 * isAllFinished is exactly false, and failed attempts loop back through the beep to a fresh
 * recording.
 */
package com.zendabex.student.ai.view.ui.homework

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SynthesizerListener
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.baselibrary.player.AudioPlayer
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentHomeworkWorddict2Binding
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion
import com.zendabex.student.ai.mvp.utils.AppToast
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.DictionaryUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.widget.TransformationRecordView
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/**
 * 字词听写
 */
class HomeworkWordDictFragment : DatabindingFragment() {
    /**
     * Arguments are read lazily, on first use in onCreateView; each is null when the fragment has
     * no arguments bundle.
     */
    private val questionData by lazy { arguments?.getParcelable<LessonQuestion>(QUESTION_DATA) }
    private val courseId by lazy {
        arguments?.getString(
            "courseId"
        )
    }
    private val lessonId by lazy {
        arguments?.getString(
            "lessonId"
        )
    }
    /**
     * Null only when arguments are missing; a bundle without this key yields 0 from getInt.
     */
    private val questionIndex by lazy {
        arguments?.getInt(
            QUESTION_INDEX
        )
    }
    private var _binding: FragmentHomeworkWorddict2Binding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so callbacks that can arrive after the view
     * is gone must check _binding first, as the synthesis completion does.
     */
    private val binding get() = _binding!!
    /**
     * Either restored from the cached answer for this topic in onCreateView or created empty
     * there; each accepted attempt updates this same object before it is cached again.
     */
    lateinit var answerBean: HomeworkSubmitAnswerBean
    private lateinit var viewModel: HomeworkWordDictViewModel
    private lateinit var evaluator: SpeechEvaluator
    private lateinit var xmlResultParser: XmlResultParser
    private lateinit var audioPlayer: AudioPlayer
    /**
     * Per-question recording path built from user id, course, lesson and question index: courseId
     * c1, lessonId l2 and index 3 give c1_l2_worddict_3.wav under the user's homework folder. A
     * later accepted attempt overwrites it.
     */
    private lateinit var userAudioFileName: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is owned by the activity, so sibling question fragments share
        // isAllFinished, setFinish and nextCommand.
        viewModel = getViewModel(owner = { ViewModelOwner.from(requireActivity()) })
        evaluator = IflytekUtils.getEvaluator(activity, 0, 1, 3 * 1000, 1, "")
        // Both silence limits, before speech starts and after it ends, are set to 4000 ms once
        // getEvaluator has returned.
        evaluator.setParameter(SpeechConstant.VAD_BOS, "4000")
        evaluator.setParameter(SpeechConstant.VAD_EOS, "4000")
        // The evaluator writes each attempt's audio to this shared temp file. Only an accepted
        // result copies it into userAudioFileName, so a rejected attempt leaves the previously
        // saved recording untouched.
        evaluator.setParameter(
            SpeechConstant.ISE_AUDIO_PATH,
            FileUtils.getPcmRootPath() + "/evaluator_temp.wav"
        )
        xmlResultParser = XmlResultParser()
        audioPlayer = AudioPlayer(viewLifecycleOwner.lifecycle)
        userAudioFileName =
            FileUtils.getHomeworkPcmRootPath(UserCacheUtil.userId) + File.separator + courseId + "_" + lessonId + "_worddict_" + questionIndex + ".wav"
        _binding = DataBindingUtil.inflate<FragmentHomeworkWorddict2Binding>(
            inflater,
            R.layout.fragment_homework_worddict2,
            container,
            false
        )
        binding.apply {
            lifecycleOwner = this@HomeworkWordDictFragment
            data = questionData
            wordEn.text = questionData?.word
            // The lambda reports whether a tap on the word may proceed: false while synthesis, the
            // audio player or the evaluator is busy.
            wordEn.setOnTextClickListener {
                !IflytekUtils.isSpeaking() && !audioPlayer.isPlaying && !evaluator.isEvaluating()
            }
            // Review playback stays disabled until a saved result exists, either from the cache
            // below or from an accepted attempt.
            recordView.enableRight(false)
            recordView.setOnItemClickListener(object : TransformationRecordView.OnItemClickListener {
                override fun onLeftClick() {
                    playLeft()
                }

                override fun onRightClick() {
                    playRight()
                }

                override fun onMiddleClick() {
                    startRecord()
                }

                // Tapping the wave line ends recording early; the evaluator then reports through
                // the listener set in startRecord.
                override fun onWaveLineClick() {
                    evaluator.stopEvaluating()
                    binding.recordView.stop()
                }
            })
            // Restoring needs both ids and the question, because the cache is keyed by course and
            // lesson and then indexed by topicId. A miss leaves answerBean uninitialised for the
            // check below.
            if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(lessonId) && questionData != null) {
                HomeworkCacheUtil.getHomeworkWordDictCache(courseId!!, lessonId!!)[questionData!!.topicId]
                    ?.apply {
                        answerBean = this
                        val result = xmlResultParser.parse(rawXML)
                        // total_score is scaled by 20 and truncated, so 4.37 gives 87.4 and a
                        // score of 87. The star comes from the cached bean rather than being
                        // recomputed, and the second flag is false, where a fresh result passes
                        // true.
                        val score = (result.total_score * 20).toInt()
                        recordView.setStar(star, false, score)
                        recordView.enableRight(true)
                        recordView.showTip(result, true)
                    }
            }
        }
        // Ensures answerBean exists before any result handler mutates it when no cached answer was
        // found.
        if (!this::answerBean.isInitialized) {
            answerBean = HomeworkSubmitAnswerBean()
        }
        return binding.root
    }

    /**
     * After an 800 ms pause, plays the word once if the homework is not marked all finished; a
     * null isAllFinished is treated like finished, and nothing plays.
     */
    override fun lazyInit() {
        lifecycleScope.launch {
            delay(800)
            val isAllFinished = viewModel.isAllFinished.value
            if (isAllFinished == false) {
                playLeft()
            }
        }
    }

    /**
     * Stops any playing audio or synthesis first so playback does not overlap the recording, then
     * asks for RECORD_AUDIO and starts evaluating only if it is granted.
     */
    private fun startRecord() {
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
        if (IflytekUtils.isSpeaking()) {
            IflytekUtils.stop()
            binding.recordView.playLeft(false)
        }
        // PermissionX shows a rationale dialog when the request can be explained and a settings
        // dialog when the user must grant it from system settings; both reuse the record-audio
        // rationale text.
        PermissionX.init(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                val message = getString(
                    R.string.permission_rational_title,
                    getString(R.string.permission_rationale_record_audio)
                )
                scope.showRequestReasonDialog(
                    deniedList, message, getString(R.string.confirm), getString(R.string.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                val message = getString(
                    R.string.permission_rational_settings_title,
                    getString(R.string.permission_rationale_record_audio)
                )
                scope.showForwardToSettingsDialog(
                    deniedList,
                    message,
                    getString(R.string.go_app_permission_setting),
                    getString(R.string.cancel)
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    evaluator.startEvaluating(
                        "[word]\n" + questionData?.word,
                        null,
                        object : EvaluatorListener {
                            override fun onVolumeChanged(volume: Int, bytes: ByteArray) {
                                // Maps the evaluator volume onto the record view's scale with a
                                // floor of 20, so volume 0 shows 20 and volume 10 shows 50.
                                binding.recordView.setVolume(volume * 3 + 20)
                            }

                            override fun onBeginOfSpeech() {
                                binding.recordView.start()
                            }

                            override fun onEndOfSpeech() {
                                binding.recordView.stop()
                            }

                            override fun onResult(evaluatorResult: EvaluatorResult, isLast: Boolean) {
                                binding.recordView.stop()
                                // Only the last result is parsed; a non-final callback also leads
                                // to a new attempt through autoStartRecord.
                                if (isLast) {
                                    val resultXml = evaluatorResult.resultString
                                    val entity = xmlResultParser.parse(resultXml)
                                    // Scores below 0.05 or above 5.0 are rejected with an invalid
                                    // toast and a new attempt, so an accepted score lies between 1
                                    // and 100 after scaling.
                                    if (entity.total_score in 0.05..5.0) {
                                        // An except_info of 0 is the accepted case. Any other
                                        // value discards the attempt, and only the two codes
                                        // listed below add a toast before re-recording.
                                        if (entity.except_info == "0") {
                                            // Copying before caching makes filePath point at a
                                            // file that holds this attempt's audio.
                                            val srcFile =
                                                File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav")
                                            val targetFile = File(userAudioFileName)
                                            FileUtils.copyFile(srcFile, targetFile)
                                            val score = (entity.total_score * 20).toInt()
                                            val starNum =
                                                AppUtils.getWordStarFromScore(score) // 根据分数获取字词听写的星星数
                                            binding.recordView.setStar(starNum, true, score)
                                            binding.recordView.enableRight(true)
                                            binding.recordView.showTip(entity, true)
                                            // The bean is mutated in place, so the cached entry
                                            // and any later restore see the new score, star and
                                            // raw XML; topicId becomes null when questionData is
                                            // missing.
                                            answerBean.apply {
                                                topicId = questionData?.topicId
                                                filePath = userAudioFileName
                                                this.score = score.toFloat()
                                                this.star = starNum
                                                isFinish = true
                                                // talk counts accepted attempts and keeps counting
                                                // across visits, since the bean may have been
                                                // restored from the cache.
                                                talk = talk.inc()
                                                rawXML = resultXml
                                            }
                                            // Marking the topic finished may change the shared
                                            // isAllFinished, which is read right after and decides
                                            // whether the recording is replayed.
                                            viewModel.setFinish(questionData?.topicId ?: "")
                                            HomeworkCacheUtil.addHomeWorkWordDictCache(
                                                courseId!!, lessonId!!, answerBean
                                            )
                                            // While questions remain, the learner's recording is
                                            // replayed after one second, only while the view is
                                            // resumed; its completion then advances through
                                            // nextCommand.
                                            val isAllFinished = viewModel.isAllFinished.value
                                            if (isAllFinished == false) {
                                                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                                                    delay(1000)
                                                    playRight()
                                                }
                                            }
                                        } else {
                                            when (entity.except_info) {
                                                "28673",
                                                "28676" -> {
                                                    AppToast.makeText(
                                                        activity, getString(
                                                            R.string.evaluator_error_invalid
                                                        )
                                                    )
                                                }
                                            }
                                            autoStartRecord()
                                        }
                                    } else {
                                        toast(getString(R.string.evaluator_error_invalid))
                                        autoStartRecord()
                                    }
                                } else {
                                    autoStartRecord()
                                }
                            }

                            override fun onError(speechError: SpeechError) {
                                binding.recordView.stop()
                                // Error codes are compared as strings. These three get the generic
                                // invalid message; all others show the evaluator's description and
                                // code.
                                if ("28673" == (speechError.errorCode.toString() + "") ||
                                    "28676" == (speechError.errorCode.toString() + "") ||
                                    "10118" == (speechError.errorCode.toString() + "")
                                ) {
                                    toast(getString(R.string.evaluator_error_invalid))
                                } else {
                                    toast(
                                        getString(
                                            R.string.evaluator_error,
                                            speechError.errorDescription,
                                            speechError.errorCode
                                        )
                                    )
                                }
                                // Both error branches lead back to another attempt through
                                // autoStartRecord, subject to its isAllFinished check.
                                autoStartRecord()
                            }

                            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle) {}

                        })
                } else {
                    // A denied permission shows the reason; the user can tap record again to be
                    // asked once more.
                    toast(
                        getString(
                            R.string.permission_rational_title,
                            getString(R.string.permission_rationale_record_audio)
                        )
                    )
                }
            }
    }

    /**
     * Callable from outside to abort an evaluation in progress. The isInitialized check covers
     * calls before onCreateView, but the view must still exist because binding is read.
     */
    fun cancelEvaluator() {
        if (this::evaluator.isInitialized && evaluator.isEvaluating) {
            evaluator.cancel()
        }
        binding.recordView.stop()
    }

    /**
     * Prefers the dictionary entry's audio URL and falls back to iFlytek speech when the word has
     * no entry or an empty URL. Completion of either path starts the beep-and-record sequence,
     * while a stop only resets the left button.
     */
    private fun playLeft() {
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
        // A missing word is looked up as an empty string rather than skipped.
        val word = DictionaryUtils.getWord(requireContext(), questionData?.word ?: "")
        if (word != null && !TextUtils.isEmpty(word.url)) {
            val source = DataSource()
            source.data = word.url
            audioPlayer.reset()
            audioPlayer.setDataSource(source)
            audioPlayer.setOnPlayerEventListener { eventCode, _ ->
                when (eventCode) {
                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                        binding.recordView.playLeft(false)
                        autoStartRecord()
                    }
                    OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                        binding.recordView.playLeft(false)
                    }
                    OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> {
                        binding.recordView.playLeft(true)
                    }
                    OnPlayerEventListener.PLAYER_EVENT_ON_START -> {
                        binding.recordView.playLeft(true)
                    }
                }
            }
            audioPlayer.start()
        } else {
            IflytekUtils.speech(requireContext(), questionData?.word ?: "",
                    object : SynthesizerListener {
                        override fun onSpeakBegin() {
                            binding.recordView.playLeft(true)
                        }

                        override fun onSpeakPaused() {

                        }

                        override fun onSpeakResumed() {

                        }

                        override fun onBufferProgress(
                            percent: Int, beginPos: Int, endPos: Int, info: String
                        ) {

                        }

                        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                        }

                        override fun onCompleted(error: SpeechError?) {
                            // Synthesis can finish after the view is destroyed, so the binding is
                            // checked before use.
                            if (_binding == null) return
                            binding.recordView.playLeft(false)
                            autoStartRecord()
                        }

                        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle) {
                        }
                    })
        }
    }

    /**
     * Replays the learner's saved recording after halting other audio; nothing happens if no file
     * has been saved yet for this question.
     */
    private fun playRight() {
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
        if (IflytekUtils.isSpeaking()) {
            IflytekUtils.stop()
            binding.recordView.playLeft(false)
        }
        if (FileUtils.exists(userAudioFileName)) {
            val source = DataSource()
            source.uri = Uri.fromFile(File(userAudioFileName))
            audioPlayer.reset()
            audioPlayer.setDataSource(source)
            audioPlayer.setOnPlayerEventListener { eventCode, _ ->
                when (eventCode) {
                    // Finishing playback hands this question's index, or 0 when absent, to
                    // whatever observes nextCommand.
                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                        binding.recordView.playRight(false)
                        viewModel.nextCommand.postValue(questionIndex ?: 0)
                    }
                    OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                        binding.recordView.playRight(false)
                    }
                    OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> {
                        binding.recordView.playRight(true)
                    }
                    OnPlayerEventListener.PLAYER_EVENT_ON_START -> {
                        binding.recordView.playRight(true)
                    }
                }
            }
            audioPlayer.start()
        }
    }

    /**
     * Schedules the next attempt: one second later it plays the R.raw.di beep and starts recording
     * when that finishes. Like the other automatic steps, it does nothing unless isAllFinished is
     * false.
     */
    private fun autoStartRecord() {
        val isAllFinished = viewModel.isAllFinished.value
        if (isAllFinished == false) {
            // launchWhenResumed suspends the delay and the beep while the view is paused, so a
            // backgrounded screen does not reopen the microphone until it resumes.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                delay(1000)
                // 播放提示音后请开始录音
                val source = DataSource()
                // Replacing the data source and listener here means the earlier playLeft or
                // playRight listener no longer receives events.
                source.rawId = R.raw.di
                audioPlayer.reset()
                audioPlayer.setDataSource(source)
                audioPlayer.setOnPlayerEventListener { eventCode, _ ->
                    when (eventCode) {
                        OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                            startRecord()
                        }
                    }
                }
                audioPlayer.start()
            }
        }
    }

    /**
     * Pausing cancels any running evaluation so recording does not continue in the background.
     */
    override fun onPause() {
        super.onPause()
        cancelEvaluator()
    }

    /**
     * Clearing the binding lets the view be collected; from here on the binding getter throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val QUESTION_DATA = "questionData"
        const val QUESTION_INDEX = "questionIndex"
    }
}
