/*
 * Shows recitation text assembled from a list of reading items, records the student reciting it
 * through the iFlytek speech evaluator, and keeps the scored result. onCreateView joins the items'
 * subtitles, sums their durations into a recording timeout and restores any cached answer for the
 * page. The record widget's click callbacks route to playLeft (reference audio), startRecord
 * (permission, then evaluation) and playRight (the student's own recording). The evaluator is
 * created on the first granted recording and reused afterwards, and onPause cancels it. A valid
 * final result is copied from a temp wav to a per-question file, written into answerBean, cached,
 * and reported to the shared view model.
 */
package com.zendabex.student.ai.view.ui.homework

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.baselibrary.player.AudioPlayer
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentHomeworkRecitationBinding
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.mvp.model.entity.ReadingBean
import com.zendabex.student.ai.mvp.utils.AppToast
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.videoprovider.PageVideoProvider
import com.zendabex.student.ai.view.widget.TransformationRecordView
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.permissionx.guolindev.PermissionX
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import timber.log.Timber
import java.io.File

class HomeworkRecitationFragment : DatabindingFragment() {

    /**
     * Backing field for binding; it is set in onCreateView and cleared in onDestroyView, so
     * binding may only be read between those two calls.
     */
    private var _binding: FragmentHomeworkRecitationBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: HomeworkRecitationViewModel

    /**
     * Null when there are no arguments or the key is absent; in that case no text is shown and
     * speechTimeout stays at -1.
     */
    private val questionData: ArrayList<ReadingBean>? by lazy {
        arguments?.getParcelableArrayList<ReadingBean>(
            QUESTION_DATA
        )
    }

    private val courseId: String? by lazy { arguments?.getString("courseId") }
    private val lessonId: String? by lazy { arguments?.getString("lessonId") }
    /**
     * Bundle.getInt yields 0 for a missing key, so this is null only when arguments itself is
     * null; the value goes into the recording file name.
     */
    private val questionIndex: Int? by lazy { arguments?.getInt(QUESTION_INDEX) }

    /**
     * Page key used both for the cache lookup and for fetching the reference audio.
     */
    private val page: String? by lazy { arguments?.getString(QUESTION_PAGE) }

    private lateinit var evaluator: SpeechEvaluator

    private lateinit var userAudioFileName: String

    private lateinit var audioPlayer: AudioPlayer

    private lateinit var xmlResultParser: XmlResultParser

    /**
     * Set from the cache or to a fresh bean in onCreateView, then updated in place after each
     * valid evaluation.
     */
    lateinit var answerBean: HomeworkSubmitAnswerBean

    /**
     * Starts at -1, gets every item's duration added, then is tripled; durations 5 and 7 give
     * (-1+5+7)*3 = 33. It is passed to the evaluator and to the countdown.
     */
    private var speechTimeout = -1

    /**
     * evaluatorText is the subtitles run together without separators and is what gets scored and
     * saved; evaluatorShowText keeps blank lines between items for display.
     */
    private var evaluatorText: String = ""
    private var evaluatorShowText: String = ""

    override fun lazyInit() {

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Shared with the host activity through Koin, so setFinish and nextButtonEnableCheck reach
        // whatever else observes this view model.
        viewModel = getSharedViewModel<HomeworkRecitationViewModel>()

        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_homework_recitation,
            container,
            false
        )

        questionData?.let { dataList ->
            val sb = StringBuilder()
            dataList.forEachIndexed { index, bean ->
                sb.append(bean.subtitle)

                // A separator goes only between items, never after the last: subtitles "A" and "B"
                // give "A\n\nB" for display and "AB" for evaluation.
                if (index != questionData!!.size - 1) {
                    sb.append("\n\n")
                }
                speechTimeout += bean.duration
            }

            speechTimeout *= 3

            // The replace also removes any blank line that sits inside a single subtitle, not only
            // the separators added above.
            evaluatorText = sb.toString().replace("\n\n", "")
            evaluatorShowText = sb.toString()

            binding.contentView.text = evaluatorShowText
        }

        binding.lifecycleOwner = this
        binding.recordView.setCountDownMode(true)
        binding.recordView.setOnItemClickListener(object :
            TransformationRecordView.OnItemClickListener {
            override fun onLeftClick() {
                playLeft()
            }

            override fun onRightClick() {
                playRight()
            }

            override fun onMiddleClick() {
                startRecord()
            }

            // Ends the current recording early with stopEvaluating, whereas cancelEvaluator uses
            // cancel.
            override fun onWaveLineClick() {
                evaluator.stopEvaluating()
                binding.recordView.stop()
            }
        })

        // Tied to the view lifecycle rather than the fragment's.
        audioPlayer = AudioPlayer(viewLifecycleOwner.lifecycle)
        userAudioFileName = FileUtils.getHomeworkPcmRootPath(UserCacheUtil.userId) +
                File.separator +
                "${courseId}_${lessonId}_recitation_${questionIndex}.wav"

        xmlResultParser = XmlResultParser()

        // Playback of the student's own recording stays disabled until a recording exists, either
        // restored from the cache below or produced by a valid result.
        binding.recordView.enableRight(false)

        // Both ids are required arguments; the !! throws if either is missing. The cached answer
        // is looked up by page.
        val cache =
            HomeworkCacheUtil.getHomeworkRecitationCache(courseId!!, lessonId!!)
                .get(page)

        cache?.let {
            answerBean = it
            // The stored score is a float and is truncated to an int for the widget.
            binding.recordView.setStar(it.star, false, it.score.toFloat().toInt())
            AppUtils.setWordClickTextEvaluatorSpan(
                binding.contentView,
                it.sentences,
                evaluatorShowText,
                userAudioFileName
            )
            binding.recordView.enableRight(true)
        }

        // Without a cached answer a fresh bean is created, so the result handler can always fill
        // answerBean in.
        if (!::answerBean.isInitialized)
            answerBean = HomeworkSubmitAnswerBean()

        return binding.root
    }


    private fun startRecord() {
        // Stops any running playback before recording begins.
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }

        // PermissionX shows the rationale dialog or the settings dialog as needed, then reports
        // the outcome to the request callback.
        PermissionX.init(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                val message = getString(
                    R.string.permission_rational_title,
                    getString(R.string.permission_rationale_record_audio)
                )
                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    getString(R.string.confirm),
                    getString(R.string.cancel)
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
                    // Built only once, so the timeout and file name passed here are fixed at first
                    // creation; later recordings reuse the same evaluator.
                    if (!::evaluator.isInitialized) {
                        evaluator =
                            IflytekUtils.getEvaluator(
                                activity, 0, 2, speechTimeout, 1,
                                userAudioFileName
                            )
                        // Audio is written to a shared temp file and copied to userAudioFileName
                        // only after a valid score, so a rejected attempt leaves the previous
                        // recording in place.
                        evaluator.setParameter(
                            "ise_audio_path",
                            FileUtils.getPcmRootPath() + "/evaluator_temp.wav"
                        )
                    }

                    // The text is hidden while recording and shown again in onResult, onError and
                    // cancelEvaluator.
                    binding.contentView.visibility = View.GONE
                    evaluator.startEvaluating(
                        evaluatorText, null, object : EvaluatorListener {

                            override fun onBeginOfSpeech() {
                                binding.recordView.start(speechTimeout)
                            }

                            override fun onEndOfSpeech() {
                                binding.recordView.stop()
                            }

                            override fun onResult(result: EvaluatorResult, isLast: Boolean) {
                                // The UI reset and the tips dialog run on every onResult call,
                                // while scoring runs only on the final one.
                                binding.contentView.visibility = View.VISIBLE

                                binding.recordView.stop()

                                EvaluationTipsDialogHelper
                                    .show(childFragmentManager)

                                if (isLast) {
                                    result.let {
                                        val parse = xmlResultParser.parse(it.resultString)
                                        // Only totals from 0.05 to 5 inclusive are accepted;
                                        // anything else shows a toast and nothing is saved.
                                        if (parse.total_score < 0.05 || parse.total_score > 5) {
                                            toast(getString(R.string.evaluator_error_invalid))
                                        } else if (parse.except_info != "0") {

                                            // Only these two codes produce a message; any other
                                            // non-zero except_info is dropped silently, with
                                            // nothing saved.
                                            when (parse.except_info) {
                                                "28673", "28676" -> {
                                                    AppToast.makeText(
                                                        activity,
                                                        getString(R.string.evaluator_error_invalid)
                                                    )
                                                }
                                            }

                                        } else {
                                            // Overwrites the per-question file with this attempt's
                                            // audio.
                                            FileUtils.copyFile(
                                                File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"),
                                                File(userAudioFileName)
                                            )

                                            // Scales the 0 to 5 total to 0 to 100 and truncates
                                            // it, so 4.37 gives 87.4 and then 87; the star count
                                            // comes from that integer.
                                            val dFloat = (parse.total_score * 20).toInt()
                                            val fromScore = AppUtils.getStarFromScore(dFloat)

                                            // Rebuilds the clickable word spans from this result's
                                            // sentences over the displayed text.
                                            AppUtils.setWordClickTextEvaluatorSpan(
                                                binding.contentView,
                                                AppUtils.convertSentences(parse.sentences),
                                                evaluatorShowText,
                                                userAudioFileName
                                            )
                                            binding.recordView.setStar(fromScore, true, dFloat)
                                            binding.recordView.enableRight(true)

                                            answerBean.apply {
                                                filePath = userAudioFileName
                                                score = dFloat.toFloat()
                                                star = fromScore
                                                isFinish = true
                                                // Counts valid attempts; since the bean may come
                                                // from the cache, the count carries over from
                                                // earlier sessions.
                                                talk += 1
                                                content = evaluatorText
                                                sentences =
                                                    AppUtils.convertSentences(parse.sentences)
                                                page = this@HomeworkRecitationFragment.page
                                            }
                                            // Persists the updated answer under this course and
                                            // lesson so onCreateView can restore it later.
                                            HomeworkCacheUtil.addHomeWorkRecitationCache(
                                                courseId!!,
                                                lessonId!!,
                                                answerBean
                                            )

                                            viewModel.setFinish(evaluatorText)
                                            // postValue hands the update to the main thread,
                                            // whichever thread this callback runs on.
                                            viewModel.nextButtonEnableCheck.postValue(true)
                                        }
                                    }
                                }
                            }

                            override fun onError(error: SpeechError) {
                                binding.contentView.visibility = View.VISIBLE

                                binding.recordView.stop()
                                // These three codes get the generic invalid-speech message; any
                                // other error shows its description and code.
                                if ("10118" == error.errorCode.toString() ||
                                    "28673" == error.errorCode.toString() || "28676" == error.errorCode.toString()) {
                                    toast(requireContext().getString(R.string.evaluator_error_invalid))
                                } else {
                                    toast(
                                        requireContext().getString(
                                            R.string.evaluator_error,
                                            error.errorDescription,
                                            error.errorCode
                                        )
                                    )
                                }
                            }

                            override fun onEvent(
                                eventType: Int,
                                arg1: Int,
                                arg2: Int,
                                obj: Bundle
                            ) {
                            }

                            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                            }
                        })
                } else {
                    // When permission is not granted, recording does not start and the reason is shown.
                    toast(getString(R.string.permission_rationale_record_audio))
                }
            }
    }


    /**
     * Plays the page's reference audio through PageVideoProvider, keyed by the view model's
     * courseId instead of the argument; page!! throws when the page argument is absent.
     */
    private fun playLeft() {
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
        audioPlayer.reset()
        audioPlayer.setDataProvider(PageVideoProvider(viewLifecycleOwner, viewModel.courseId, page!!))
        // The empty DataSource leaves it to the provider to resolve what is played.
        audioPlayer.setDataSource(DataSource())
        audioPlayer.setOnPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                Timber.d("$eventCode, $bundle")
                // playerbase event codes
                when (eventCode) {
                    // Player events drive the left button's playing state: prepared and resume set
                    // it, while completion and stop clear it.
                    OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> binding.recordView.playLeft(
                        true
                    )
                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> binding.recordView.playLeft(
                        false
                    )
                    OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> binding.recordView.playLeft(false)
                    OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> binding.recordView.playLeft(true)
                }
            }
        })
        audioPlayer.start()
    }

    /**
     * Plays the student's saved recording; if the file does not exist yet, nothing happens.
     */
    private fun playRight() {
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
        if (FileUtils.exists(userAudioFileName)) {
            val dataSource = DataSource()
            dataSource.setUri(Uri.fromFile(File(userAudioFileName)))
            audioPlayer.reset()
            audioPlayer.setDataSource(dataSource)
            // Clears any provider left by playLeft so the file URI set above is played directly.
            audioPlayer.setDataProvider(null)
            audioPlayer.setOnPlayerEventListener(object : OnPlayerEventListener {
                override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                    Timber.d("$eventCode, $bundle")
                    // playerbase event codes
                    when (eventCode) {
                        OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> binding.recordView.playRight(
                            true
                        )
                        OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> binding.recordView.playRight(
                            false
                        )
                        OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> binding.recordView.playRight(
                            false
                        )
                        OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> binding.recordView.playRight(true)
                    }
                }
            })
            audioPlayer.start()
        }
    }


    /**
     * Public so the host can abort an attempt; cancel discards it, so no result is saved. If no
     * evaluator was created yet, only the UI is reset.
     */
    fun cancelEvaluator() {
        if (::evaluator.isInitialized) {
            if (evaluator.isEvaluating)
                evaluator.cancel()
        }
        binding.contentView.visibility = View.VISIBLE
        binding.recordView.stop()
    }

    /**
     * Leaving the screen drops any in-progress recording instead of letting it finish in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        cancelEvaluator()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the view can be collected; binding throws after this point.
        _binding = null
    }

    /**
     * Argument keys; courseId and lessonId are read with literal keys instead.
     */
    companion object {
        const val QUESTION_DATA = "questionData"
        const val QUESTION_INDEX = "questionIndex"
        const val QUESTION_PAGE = "questionPage"
    }
}
