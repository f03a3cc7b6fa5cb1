/*
 * Drives one recording of the scratch picture word through the iFlytek evaluator kept on the
 * fragment. onGranted stops any playback, reuses or creates the evaluator, sets its parameters and
 * starts it. The listener then moves the fragment's recordView with the volume and speech events.
 * On the final result it updates answerCount, talk and the saved take before calling doLogic.
 * Every callback first checks that the fragment still has a view, since results can arrive after
 * it is gone.
 */
package com.zendabex.student.ai.view.ui.homework

import android.os.Bundle
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.mvp.utils.PermissionHelper
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import java.io.File

/**
 * Once the microphone may be used, records the scratch picture word and has it evaluated as a
 * single word. A final result counts as one more try: the take is kept at the fragment's
 * audioFilePath, and its score (total_score * 20, or -1 for a take the engine flags) goes to
 * doLogic.
 */
class StartRecordPermissionListener(private val fragment: ExerciseScratchPictureFragment) :
    PermissionHelper.OnPermissionSuccessListener {

    override fun onGranted() {
        // The fragment may have left the screen while the permission dialog was up.
        if (!fragment.isAdded || fragment.view == null) return
        val context = fragment.requireContext()
        val word = fragment.wordText
        // Without a word there is nothing to score, so no recording starts.
        if (word.isNullOrEmpty()) return
        val recordView = fragment.binding.recordView

        // Playing audio would be recorded too.
        fragment.audioStop()
        if (IflytekUtils.isSpeaking()) {
            IflytekUtils.stop()
        }
        // Both playback buttons of recordView show as idle during the recording.
        recordView.playLeft(false)
        recordView.playRight(false)

        val tempPath = FileUtils.getPcmRootPath() + File.separator + "evaluator_temp.wav"
        // Created once and kept on the fragment, so later takes reuse it.
        if (fragment.evaluator == null) {
            fragment.evaluator = IflytekUtils.getEvaluator(context, 0, 1, fragment.recordTime * 1000, 1, "")
        }
        val evaluator = fragment.evaluator ?: return
        // Set on every start, not only at creation, so each take uses the same values and the same
        // temp path.
        evaluator.setParameter("vad_bos", "2000")
        evaluator.setParameter("vad_eos", "2000")
        evaluator.setParameter("ise_audio_path", tempPath)
        // The "[word]" header has the text scored as a single word.
        evaluator.startEvaluating("[word]\n$word", null, object : EvaluatorListener {
            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                if (fragment.view == null) return
                // Lifts low volumes so the wave line stays visible, e.g. 10 draws as 50.
                recordView.setVolume(volume * 3 + 20)
            }

            override fun onBeginOfSpeech() {
                if (fragment.view == null) return
                recordView.start(fragment.recordTime)
            }

            override fun onEndOfSpeech() {
                if (fragment.view == null) return
                recordView.stop()
            }

            override fun onResult(result: EvaluatorResult, isLast: Boolean) {
                if (fragment.view == null) return
                recordView.stop()
                // Partial results only stop the wave; counting and scoring happen once per take,
                // on the last result.
                if (!isLast) return
                fragment.answerCount = fragment.answerCount + 1
                // The engine always writes the same temp file, so the take is copied to this
                // question's own file before the next recording overwrites it.
                val tempFile = File(tempPath)
                if (tempFile.exists()) {
                    FileUtils.copyFile(tempFile, File(fragment.audioFilePath))
                }
                // The replay button is enabled only when the question's own file exists.
                recordView.enableRight(FileUtils.exists(fragment.audioFilePath))
                fragment.talk = fragment.talk + 1
                val parsed = XmlResultParser().parse(result.resultString)
                // A total_score of 4.2 gives 84; any except_info other than "0" gives -1, whatever
                // the score.
                val score = if (parsed.except_info != "0") -1 else (parsed.total_score * 20).toInt()
                fragment.doLogic(score)
            }

            // An error counts no try and calls no doLogic; it only stops the wave and tells the
            // user.
            override fun onError(error: SpeechError) {
                if (fragment.view == null) return
                recordView.stop()
                val code = error.errorCode.toString()
                // No voice heard, or the take was too short.
                if ("28673" == code || "28676" == code || "10118" == code) {
                    fragment.toast(context.getString(R.string.toast_record_no_voice))
                } else {
                    fragment.toast(context.getString(R.string.evaluator_error, error.errorDescription, error.errorCode))
                }
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            }
        })
        recordView.start(fragment.recordTime)
    }
}
