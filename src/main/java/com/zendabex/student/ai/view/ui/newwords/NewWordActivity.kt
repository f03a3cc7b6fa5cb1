/*
 * Shows the details of one Word passed in the intent and lets the user hear it, record it and
 * replay their own take. onCreate fills the views and lists and wires the record widget's four
 * click areas to playOriginal, playRecord, starRecord and cancelEvaluator. Three sound sources
 * share the screen: the left button (a MediaPlayer streaming url, or iFlytek synthesis), the right
 * button (a MediaPlayer on the saved recording) and the example rows (synthesis). Each play path
 * first calls the stop helpers so only one sound runs at a time. The players and the evaluator are
 * created on first use and checked with isInitialized; onPause stops everything and onDestroy
 * releases the players.
 */
package com.zendabex.student.ai.view.ui.newwords

import android.Manifest
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.isGone
import com.drakeet.multitype.MultiTypeAdapter
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SynthesizerListener
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityNewWordBinding
import com.zendabex.student.ai.mvp.model.entity.Word
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView
import com.zendabex.student.ai.mvp.utils.AppToast
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import com.zendabex.student.ai.view.adapter.ExampleSentenceVB
import com.zendabex.student.ai.view.adapter.WordParaphraseVB
import com.zendabex.student.ai.view.adapter.WordSynonymVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.widget.TransformationRecordView
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.IOException

class NewWordActivity : BaseActivity() {
    private val binding by binding<ActivityNewWordBinding>(R.layout.activity_new_word)

    /**
     * Set in onCreate from the "word" extra; every click handler reads it, so it must be assigned
     * before the view listeners can fire.
     */
    private lateinit var wordInfo: Word
    /**
     * Plays back word.wav, the last recording that scored successfully; created on the first
     * playRecord call and released in onDestroy.
     */
    private lateinit var recordMediaPlayer: MediaPlayer
    /**
     * Streams wordInfo.url when it is not empty; otherwise the left button uses speech synthesis
     * and this player stays idle.
     */
    private lateinit var originalMediaPlayer: MediaPlayer
    /**
     * Example-row icon tied to the current synthesis; cleared when that synthesis pauses or
     * completes, and compared by reference in playExample to decide between stopping and
     * switching.
     */
    private var lastVoiceView: VoiceImageView? = null
    /**
     * Created together with xmlResultParser on the first record attempt with permission granted,
     * then reused for later attempts.
     */
    private lateinit var evaluator: SpeechEvaluator
    private lateinit var xmlResultParser: XmlResultParser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must put a Word under "word"; without it this cast throws and the screen
        // cannot open.
        wordInfo = intent.getSerializableExtra("word") as Word
        //埋点
        val clickSource = intent.getStringExtra("clickSource")
        // Analytics event "word_detail" carries the clickSource extra under the key "source".
        val params = HashMap<String, Any>()
        params["source"] = clickSource
        CollectorUtils.onEvent(this, "word_detail", params)
        binding.apply {
            wordView.text = wordInfo.w
            pronunciationView.text = wordInfo.p
            // The interpretation list always gets an adapter, whereas the example, synonym and
            // antonym sections are hidden when their lists are null or empty.
            val paraphraseAdapter = MultiTypeAdapter()
            paraphraseAdapter.register(WordParaphraseVB())
            paraphraseAdapter.items = wordInfo.i
            interpretationList.adapter = paraphraseAdapter
            // A null or empty example list hides the whole example block; otherwise each row's
            // voice click goes to playExample with that row's icon and text.
            if(wordInfo.e == null || wordInfo.e.size == 0){
                exampleLl.isGone = true
            }else{
                val exampleAdapter = MultiTypeAdapter()
                exampleAdapter.register(ExampleSentenceVB { voiceView, voiceText ->
                    playExample(voiceView, voiceText)
                })
                exampleAdapter.items = wordInfo.e
                exampleList.adapter = exampleAdapter
                // Adds 4dp gaps drawn in a fully transparent colour, so the divider only creates
                // spacing between example rows.
                exampleList.addItemDecoration(LinearDividerDecoration(1, dp2px(4), Color.parseColor("#00000000")))
            }
            //同义词或反义词不为空时才显示分割线
            if((wordInfo.s != null && wordInfo.s.size != 0) || (wordInfo.a != null && wordInfo.a.size != 0))
                // The bottom divider shows if either list has items; for example s empty and a
                // with two entries still shows it.
                dividerBottom.isGone = false
            else
                dividerBottom.isGone = true

            if(wordInfo.s == null || wordInfo.s.size == 0){
                synonymLl.isGone = true
            }else{
                val synonymAdapter = MultiTypeAdapter()
                // Synonyms and antonyms share the same WordSynonymVB row layout.
                synonymAdapter.register(WordSynonymVB())
                synonymAdapter.items = wordInfo.s
                synonymList.adapter = synonymAdapter
            }

            if(wordInfo.a == null || wordInfo.a.size == 0){
                antonymLl.isGone = true
            }else{
                val antonymAdapter = MultiTypeAdapter()
                antonymAdapter.register(WordSynonymVB())
                antonymAdapter.items = wordInfo.a
                antonymList.adapter = antonymAdapter
            }
            // The right button starts disabled and is enabled only after an evaluation returns a
            // successful score.
            recordView.apply {
                enableRight(false)
                // Left plays the reference audio, right replays the user's recording, middle
                // starts a recording, and tapping the wave line cancels an evaluation in progress.
                setOnItemClickListener(object : TransformationRecordView.OnItemClickListener {
                    override fun onLeftClick() {
                        playOriginal()
                    }

                    override fun onRightClick() {
                        playRecord()
                    }

                    override fun onMiddleClick() {
                        starRecord()
                    }

                    override fun onWaveLineClick() {
                        cancelEvaluator()
                    }
                })
            }
        }
    }

    private fun starRecord() {
        // Recording needs RECORD_AUDIO; PermissionX shows a rationale dialog when the request can
        // be retried, and a settings dialog when it can only be granted from system settings.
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
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // The evaluator is configured once through IflytekUtils.getEvaluator; later
                    // attempts reuse it with the same settings.
                    if (!this::evaluator.isInitialized) {
                        evaluator = IflytekUtils.getEvaluator(this, 0, 1, 3000, 1, "word")
                    }
                    if (!this::xmlResultParser.isInitialized) {
                        xmlResultParser = XmlResultParser()
                    }
                    // All playback is stopped before recording starts, so no reference or example
                    // audio plays while the microphone is active.
                    stopLeftMediaPlayer()
                    stopRightMediaPlayer()
                    stopVoiceImage()

                    // 设置音频保存路径
                    evaluator.setParameter(
                        "ise_audio_path", FileUtils.getPcmRootPath() + "/temp.wav"
                    )
                    // The text sent for evaluation is a "[word]" line followed by the w value; the
                    // listener below drives the record widget and handles the score.
                    evaluator.startEvaluating(
                        "[word]\n" + wordInfo.w,
                        null as String?,
                        object : EvaluatorListener {
                            override fun onResult(
                                evaluatorResult: EvaluatorResult,
                                isLast: Boolean
                            ) {
                                // Runs for every result chunk, but only the last chunk (isLast) is
                                // parsed.
                                binding.recordView.stop()
                                if (isLast) {
                                    val resultXml = evaluatorResult.resultString
                                    val result = xmlResultParser.parse(resultXml)
                                    // Any except_info other than "0" shows a toast and returns
                                    // before the copy, so word.wav, the score and the right button
                                    // keep their values from the previous successful attempt.
                                    if ("0" != result.except_info) {
                                        if ("28673" == result.except_info) {
                                            AppToast.makeText(
                                                this@NewWordActivity,
                                                getString(R.string.toast_record_no_voice)
                                            )
                                        } else {
                                            AppToast.makeText(
                                                this@NewWordActivity,
                                                getString(R.string.toast_record_content_error)
                                            )
                                        }
                                        return
                                    }
                                    //复制文件，避免被覆盖
                                    FileUtils.copyFile(
                                        File(FileUtils.getPcmRootPath() + "/temp.wav"),
                                        File(FileUtils.getPcmRootPath() + "/word.wav")
                                    )
                                    // Scales total_score by 20 and truncates toward zero; for
                                    // example, 3.57 becomes 71.4 and then 71.
                                    val score = (result.total_score * 20).toInt()
                                    // After a success word.wav holds this attempt, so replay is
                                    // enabled.
                                    binding.recordView.enableRight(true)
                                    binding.recordView.setScore(score)
                                }
                            }

                            override fun onError(speechError: SpeechError) {
                                binding.recordView.stop()
                                // The error code is turned into a string and compared with three
                                // fixed codes, which share one generic message; any other code is
                                // shown with its description and number.
                                if ("" + speechError.errorCode == "28673"
                                    || "" + speechError.errorCode == "28676"
                                    || "" + speechError.errorCode == "10118"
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
                            }

                            override fun onBeginOfSpeech() {
                                // The widget's recording animation follows the evaluator's speech
                                // start and end callbacks.
                                binding.recordView.start()
                            }

                            override fun onEndOfSpeech() {
                                binding.recordView.stop()
                            }

                            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                                // Maps the evaluator volume linearly for the widget; a volume of
                                // 10 becomes 50, and 0 still gives 20.
                                binding.recordView.setVolume(volume * 3 + 20)
                            }

                            override fun onEvent(
                                eventType: Int,
                                arg1: Int,
                                arg2: Int,
                                obj: Bundle
                            ) {
                            }
                        })
                } else {
                    // When permission is not fully granted the reason is shown and no new
                    // request is made; the next tap on record asks again.
                    toast(getString(R.string.permission_rationale_record_audio))
                }
            }
    }

    /**
     * Replays the saved recording from the local PCM root path, using the synchronous prepare
     * because the file is local.
     */
    private fun playRecord() {
        if (!this::recordMediaPlayer.isInitialized) {
            recordMediaPlayer = MediaPlayer()
        }
        stopLeftMediaPlayer()
        stopVoiceImage()
        stopRightMediaPlayer()
        //重置准备播放
        recordMediaPlayer.reset()
        try {
            recordMediaPlayer.setDataSource(FileUtils.getPcmRootPath() + "/word.wav")
            recordMediaPlayer.prepare()
            recordMediaPlayer.start()
            binding.recordView.playRight(true)

            // Turns the right indicator off when playback ends by itself; stopRightMediaPlayer
            // covers a stop before the end.
            recordMediaPlayer.setOnCompletionListener {
                binding.recordView.playRight(false)
            }
        } catch (e: IOException) {
            // A missing or unreadable word.wav only logs the error; playRight(true) comes after
            // start, so the indicator stays off.
            e.printStackTrace()
        }
    }

    //播放原音，没有音频地址时使用讯飞的语音合成
    private fun playOriginal() {
        val url = wordInfo.url

        if (!this::originalMediaPlayer.isInitialized) {
            originalMediaPlayer = MediaPlayer()
        }
        stopVoiceImage()
        stopRightMediaPlayer()
        stopLeftMediaPlayer()
        // TextUtils.isEmpty treats both null and "" as no URL, so the synthesis branch runs.
        if (TextUtils.isEmpty(url)) {
            // Synthesis shares IflytekUtils with the example rows; the stopLeftMediaPlayer call
            // above has already stopped any speech in progress.
            IflytekUtils.speech(this, wordInfo.w, object : SynthesizerListener {
                override fun onSpeakBegin() {
                    binding.recordView.playLeft(true)
                }

                override fun onSpeakPaused() {
                    binding.recordView.playLeft(false)
                }

                override fun onSpeakResumed() {

                }

                override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                }

                override fun onCompleted(error: SpeechError?) {
                    binding.recordView.playLeft(false)
                }

                override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, s: String) {

                }

                override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle) {

                }
            })
        } else {
            //重置准备播放
            //播放网络文件的大体步骤是：
            //1. player.setDataSource(http uri)
            //2. player.prepareAysnc()
            //3. player.setOnPreparedListener 回调监听
            //4. player.sart()
            //5. player.setOnCompleteListener 回调监听
            originalMediaPlayer.reset()
            try {
                originalMediaPlayer.setDataSource(url)
                // Preparation runs in the background; playback and the left indicator start only
                // in the prepared callback.
                originalMediaPlayer.prepareAsync()
                originalMediaPlayer.setOnPreparedListener {
                    it.start()
                    binding.recordView.playLeft(true)
                }
                originalMediaPlayer.setOnCompletionListener {
                    binding.recordView.playLeft(false)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tapping the icon of the row that is playing stops it and returns, while tapping another row
     * stops the current speech and starts the new one; for example, tapping row A twice gives play
     * then stop.
     */
    private fun playExample(voiceView: VoiceImageView, voiceText: String) {
        stopLeftMediaPlayer()
        stopRightMediaPlayer()
        // Stopping both the icon and the synthesis here means stopVoiceImage is not needed in this
        // path.
        if (lastVoiceView != null && lastVoiceView!!.isPlaying) {
            lastVoiceView?.stop()
            IflytekUtils.stop()
            if (lastVoiceView === voiceView) return
        }
        lastVoiceView = voiceView
        IflytekUtils.speech(this, voiceText, object : SynthesizerListener {
            override fun onSpeakBegin() {
                voiceView.start()
            }

            // Clearing lastVoiceView on pause or completion makes the next tap on the same row
            // start speaking again instead of acting as a stop.
            override fun onSpeakPaused() {
                voiceView.stop()
                lastVoiceView = null
            }

            override fun onSpeakResumed() {

            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {

            }

            override fun onCompleted(error: SpeechError?) {
                voiceView.stop()
                lastVoiceView = null
            }

            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, s: String) {

            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, bundle: Bundle) {

            }
        })
    }

    /**
     * Does nothing if no record attempt has created the evaluator or if it is not evaluating;
     * otherwise it ends the evaluation and the widget animation.
     */
    private fun cancelEvaluator() {
        if (this::evaluator.isInitialized) {
            if (evaluator.isEvaluating) {
                evaluator.stopEvaluating()
                binding.recordView.stop()
            }
        }
    }


    /**
     * Covers both left-button sources, the streaming player and synthesis; because synthesis is
     * shared, this also silences example speech but leaves its icon animating, which is why
     * callers also call stopVoiceImage.
     */
    private fun stopLeftMediaPlayer() {
        if (this::originalMediaPlayer.isInitialized) {
            if (originalMediaPlayer.isPlaying) {
                originalMediaPlayer.stop()
            }
        }
        if (IflytekUtils.isSpeaking()) {
            IflytekUtils.stop()
        }
        binding.recordView.playLeft(false)
    }

    private fun stopRightMediaPlayer() {
        if (this::recordMediaPlayer.isInitialized) {
            if (recordMediaPlayer.isPlaying) {
                recordMediaPlayer.stop()
            }
        }
        // Clears the right indicator even if nothing was playing, so the widget never shows a
        // stale playing state.
        binding.recordView.playRight(false)
    }

    /**
     * Stops only the icon animation; the speech itself is stopped through IflytekUtils elsewhere.
     */
    private fun stopVoiceImage() {
        lastVoiceView?.let {
            if (it.isPlaying) {
                it.stop()
            }
        }
    }


    /**
     * Leaving the screen stops all playback, synthesis and any running evaluation, so no sound or
     * recording continues in the background.
     */
    override fun onPause() {
        super.onPause()
        IflytekUtils.stop()
        stopLeftMediaPlayer()
        stopRightMediaPlayer()
        stopVoiceImage()
        cancelEvaluator()
    }

    /**
     * Each player is released only if it was created; none is used again after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::recordMediaPlayer.isInitialized)
            recordMediaPlayer.release()
        if (this::originalMediaPlayer.isInitialized)
            originalMediaPlayer.release()
    }
}
