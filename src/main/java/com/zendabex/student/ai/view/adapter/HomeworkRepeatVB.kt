/*
 * Shows each HomeworkResult sentence as a row in a repeat-after-me list. Only the row at
 * expandPosition is expanded with recording controls, and every other row is collapsed and greyed.
 * On bind, any cached answer from HomeworkCacheUtil replaces the item's answer, and an evaluated
 * row shows its stars, score, word spans and dimension tips. The expanded row listens to
 * LiveEventBus "playLeft" and "stopLeft" to mirror the reference playback, and it auto-starts
 * recording when playback of its own topic stops. Recording runs through autoStartRecord, the
 * prompt sound, starEvaluator, a permission request and the shared evaluator; a valid final result
 * is scored, cached, reported to the activity and moves on to the next row.
 */
package com.zendabex.student.ai.view.adapter

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.baselibrary.player.AudioPlayer
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.req.HomeworkRepeatReq
import com.zendabex.student.ai.mvp.model.entity.HomeworkResult
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView
import com.zendabex.student.ai.mvp.utils.AppToast
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import com.zendabex.student.ai.resultxmlparse.entity.Result
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.ui.homework.HomeworkRepeatActivity
import com.zendabex.student.ai.view.widget.TransformationRecordView
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.permissionx.guolindev.PermissionX
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Binder for one list: itemSize drives the "/N" label and the check for whether a next row exists,
 * courseId and lessonId key the cache and the recording file names, and onItemClick receives the
 * position a row tap has just expanded.
 */
class HomeworkRepeatVB(
    private val activity: HomeworkRepeatActivity,
    private val itemSize: Int,
    private val courseId: String,
    private val lessonId: String,
    val onItemClick: (Int) -> Unit
) :
    ItemViewBinder<HomeworkResult, HomeworkRepeatVB.ViewHolder>() {
    /**
     * Record view of the most recently bound expanded row, used by cancelEvaluator; only
     * reassigned when another expanded row is bound.
     */
    private var currentRecordView: TransformationRecordView? = null
    /**
     * One evaluator shared by every row; starEvaluator sets its parameters for the current
     * sentence before each start.
     */
    private val evaluator = IflytekUtils.getEvaluator(activity, 0, 2, -1, 1, "")
    /**
     * Turns the evaluator's XML result string into a Result with total, accuracy, fluency and
     * integrity scores plus per-sentence details.
     */
    private val resultParser = XmlResultParser()
    /**
     * Adapter position of the single expanded row, the first row by default; changing it is always
     * followed by a full notifyDataSetChanged so the old row collapses and the new one expands.
     */
    var expandPosition = 0
    /**
     * One player for both the user's saved recording and the R.raw.di prompt; it is reset before
     * each use, so starting one interrupts the other.
     */
    val audioPlayer = AudioPlayer(activity.lifecycle)
    /**
     * Gate read only by autoStartRecord: cleared while the reference or user recording plays,
     * after a left click, on permission denial and by cancelEvaluator; set again when playback
     * stops, after a valid result and after an evaluator error.
     */
    var canAutoStart = true
    /**
     * Observers of the current expanded row, kept so the next expanded bind can remove them before
     * adding its own, which leaves at most one observer per event.
     */
    private var playLeftObserver: Observer<String>? = null
    private var stopLeftObserver: Observer<String>? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Rebuilds the whole row on every bind, because the expanded row changes through
     * notifyDataSetChanged; all listeners capture this bind's position, item and file path.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: HomeworkResult) {
        val itemView = holder.itemView
        val position = holder.adapterPosition
        /**
         * One wav file per position, e.g. course "c1", lesson "l2" at position 3 gives
         * ".../c1_l2_repeat_3.wav"; it follows row order, not topicId.
         */
        val userAudioFileName =
            FileUtils.getHomeworkPcmRootPath(UserCacheUtil.userId) + File.separator + courseId + "_" + lessonId + "_repeat_" + position + ".wav"
        /**
         * A cached answer for this topicId wins over the item's own answer, so a result saved by
         * starEvaluator is still there after a rebind or a new item list.
         */
        val homeworkRepeatCache = HomeworkCacheUtil.getHomeworkRepeatCache(courseId, lessonId)
        val sentence = item.sentence
        val answer = homeworkRepeatCache[sentence.topicId]
        if (answer != null) {
            item.answer = answer
        }
        val bean: HomeworkSubmitAnswerBean? = item.answer
        val currentIndexText = itemView.findViewById<AppCompatTextView>(R.id.currentIndexText)
        /**
         * Index is shown 1-based: position 0 reads "1" beside "/itemSize".
         */
        currentIndexText.text = "${position + 1}"
        val totalIndexText = itemView.findViewById<AppCompatTextView>(R.id.totalIndexText)
        totalIndexText.text = "/$itemSize"
        val content = itemView.findViewById<WordClickTextView>(R.id.content)
        content.text = sentence.subtitle

        /**
         * Tapping the already expanded row does nothing; otherwise, when the activity allows
         * clicks, this row becomes the expanded one and every row is rebound.
         */
        itemView.setOnClickListener {
            if (expandPosition == position) return@setOnClickListener
            if (activity.canClickItem()) {
                expandPosition = position
                this@HomeworkRepeatVB.adapter.notifyDataSetChanged()
                onItemClick.invoke(position)
            }
        }
        val mark = itemView.findViewById<AppCompatImageView>(R.id.mark)
        /**
         * The star mark appears only on an evaluated row that is collapsed; a star below 0 counts
         * as not yet evaluated.
         */
        mark.setVisibility(
            if (bean != null) {
                if (bean.getStar() >= 0 && expandPosition != position) View.VISIBLE
                else View.INVISIBLE
            } else View.INVISIBLE
        )
        val recordView = itemView.findViewById<TransformationRecordView>(R.id.recordView)
        /**
         * The record button follows activity.canClickItem() as it is at bind time.
         */
        enableMiddleButton(recordView)
        if (expandPosition == position) {
            if (bean != null) {
                // E.g. a cached answer with star 3 and score 72.0 restores 3 stars and 72 without
                // animation, the coloured word spans, the playback button and the dimension tips.
                if (bean.getStar() >= 0) {
                    val star = bean.getStar()
                    recordView.setStar(star, false, bean.getScore().toInt())
                    val sentences = bean.getSentences()
                    AppUtils.setWordClickTextEvaluatorSpan(
                        content,
                        sentences,
                        sentence.subtitle,
                        userAudioFileName
                    )
                    recordView.enableRight(true)
                    val demension = bean.getDemension()
                    recordView.showTip(demension)
                } else {
                    // Without a usable answer, the record view is reset and playback of the user's
                    // recording stays disabled because no file is expected.
                    recordView.init()
                    recordView.enableRight(false)
                }
            } else {
                recordView.init()
                recordView.enableRight(false)
            }
            // Remembered so cancelEvaluator can stop this row's recording UI later.
            currentRecordView = recordView
            itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).expand(true)
            itemView.findViewById<LinearLayout>(R.id.indexView).visibility = View.VISIBLE
            // Read once here; the word-click listener below uses this snapshot, not the
            // evaluator's state at click time.
            val evaluating = evaluator.isEvaluating

            content.setOnTextClickListener(object : WordClickTextView.OnWordClickListener {
                override fun onWordClick(): Boolean {
                    return !evaluating && activity.canClickItem()
                }

            })
            content.setTextColor(ContextCompat.getColor(itemView.context, R.color.c_333740))
            // Removes the expand-on-tap listener a collapsed bind may have left on this recycled
            // view.
            content.setOnClickListener(null)

            // Each bind of the expanded item replaces the previous observers, which are tied to
            // the activity lifecycle.
            playLeftObserver?.let { LiveEventBus.get("playLeft", String::class.java).removeObserver(it) }
            stopLeftObserver?.let { LiveEventBus.get("stopLeft", String::class.java).removeObserver(it) }
            // "playLeft" posts the topicId being played: a match shows this row's left button as
            // playing and blocks auto-start, any other id shows it idle and re-allows auto-start.
            playLeftObserver = Observer<String> {
                    if (item.getSentence().topicId == it) {
                        itemView.findViewById<TransformationRecordView>(R.id.recordView).playLeft(
                            true
                        )
                        canAutoStart = false

                    } else {
                        itemView.findViewById<TransformationRecordView>(R.id.recordView).playLeft(
                            false
                        )
                        canAutoStart = true

                    }
                }
            LiveEventBus.get("playLeft", String::class.java)
                .observe(activity, playLeftObserver!!)

            // "stopLeft" for this row's topic means the reference has finished; canAutoStart must
            // be set before autoStartRecord, which refuses to run while it is false. A stop for
            // another topic disarms auto-start.
            stopLeftObserver = Observer<String> {
                    if (item.getSentence().topicId == it) {
                        canAutoStart = true
                        itemView.findViewById<TransformationRecordView>(R.id.recordView).playLeft(
                            false
                        )
                        autoStartRecord(
                            itemView.context, item, position,
                            itemView.findViewById<TransformationRecordView>(R.id.recordView),
                            itemView.findViewById<WordClickTextView>(R.id.content), userAudioFileName
                        )
                    } else {
                        canAutoStart = false
                    }
                }
            LiveEventBus.get("stopLeft", String::class.java)
                .observe(activity, stopLeftObserver!!)

            itemView.findViewById<TransformationRecordView>(R.id.recordView)
                .setOnItemClickListener(object : TransformationRecordView.OnItemClickListener {
                    // Stops the user's recording before asking the activity to play this
                    // position's reference, and blocks auto-start until playback events re-arm it.
                    override fun onLeftClick() {
                        if (activity.canClickItem()) {
                            if (audioPlayer.isPlaying) audioPlayer.stop()
                            canAutoStart = false
                            activity.playPosition(position)
                        }

                    }

                    // Manual recording: clears both playback indicators and calls starEvaluator
                    // directly, skipping the delay, the prompt and the canAutoStart check of
                    // autoStartRecord.
                    override fun onMiddleClick() {
                        itemView.findViewById<TransformationRecordView>(R.id.recordView).playLeft(
                            false
                        )
                        itemView.findViewById<TransformationRecordView>(R.id.recordView).playRight(
                            false
                        )
                        starEvaluator(
                            itemView.context,
                            item,
                            position,
                            itemView.findViewById<TransformationRecordView>(R.id.recordView),
                            itemView.findViewById<WordClickTextView>(R.id.content),
                            userAudioFileName
                        )
                    }

                    // Ends the shared evaluator's recording from the wave line.
                    override fun onWaveLineClick() {
                        evaluator.stopEvaluating()
                    }

                    // Plays this position's saved recording; the file exists only after a valid
                    // result has been copied there, so before that the tap does nothing.
                    override fun onRightClick() {

                        if (activity.canClickItem()) {
                            activity.stopVideo()
                            if (FileUtils.exists(userAudioFileName)) {
                                val source = DataSource()
                                source.uri = Uri.fromFile(File(userAudioFileName))
                                audioPlayer.reset()
                                audioPlayer.setDataSource(source)
                                // PLAYER_EVENT_ON_PLAY_COMPLETE or PLAYER_EVENT_ON_STOP ends playback, which
                                // re-allows auto-start; PLAYER_EVENT_ON_RESUME blocks it again.
                                audioPlayer.setOnPlayerEventListener(OnPlayerEventListener { eventCode, _ ->
                                    when (eventCode) {
                                        OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE,
                                        OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                                            itemView.findViewById<TransformationRecordView>(R.id.recordView)
                                                .playRight(false)
                                            canAutoStart = true
                                        }
                                        OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> {
                                            itemView.findViewById<TransformationRecordView>(R.id.recordView)
                                                .playRight(true)
                                            canAutoStart = false
                                        }
                                    }
                                })
                                // The right indicator is set here at start; the listener above
                                // clears it when playback completes or stops.
                                audioPlayer.start()
                                itemView.findViewById<TransformationRecordView>(R.id.recordView)
                                    .playRight(true)
                            }
                        }
                    }
                })
        } else {
            // Collapsed row: resets all record controls, cancels the shared evaluator, collapses
            // without animation and hides the index.
            recordView.init()
            recordView.enableRight(false)
            recordView.playLeft(false)
            recordView.playRight(false)
            recordView.stop()
            evaluator.cancel()
            itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).collapse(false)
            itemView.findViewById<LinearLayout>(R.id.indexView).visibility = View.INVISIBLE

            // Word clicks are refused while collapsed; the greyed text instead expands the row
            // with the same rules as the row tap.
            content.setOnTextClickListener(object : WordClickTextView.OnWordClickListener {
                override fun onWordClick(): Boolean {
                    return false
                }
            })
            content.setTextColor(ContextCompat.getColor(itemView.context, R.color.c_80333740))
            content.setOnClickListener {
                if (expandPosition == position) return@setOnClickListener
                if (activity.canClickItem()) {
                    expandPosition = position
                    this@HomeworkRepeatVB.adapter.notifyDataSetChanged()
                    onItemClick.invoke(position)
                }
            }
        }
    }

    /**
     * Inflated without attaching; RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_homework_repeat2, parent, false)
        return ViewHolder(view)
    }

    /**
     * Runs only when activity.canClickItem() is false and canAutoStart is true, otherwise it does
     * nothing. It is called when the reference stops and after each rejected or failed evaluation,
     * so while both conditions hold another attempt follows the prompt sound.
     */
    internal fun autoStartRecord(
        context: Context,
        item: HomeworkResult,
        position: Int,
        mRecordView: TransformationRecordView,
        content: WordClickTextView,
        userAudioFileName: String
    ) {
        if (!activity.canClickItem() && canAutoStart) {
            // Launched in the activity's lifecycleScope, so the delay and prompt are dropped if
            // that scope ends first.
            activity.lifecycleScope.launch {
                // The one-second delay and the R.raw.di prompt run before evaluation; the
                // evaluator only starts when the player reports PLAYER_EVENT_ON_PLAY_COMPLETE for
                // that prompt.
                delay(1000L)
                val source = DataSource()
                source.rawId = R.raw.di
                audioPlayer.reset()
                audioPlayer.setDataSource(source)
                // Start evaluating once the prompt sound has finished playing
                audioPlayer.setOnPlayerEventListener(OnPlayerEventListener { eventCode, _ ->
                    if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                        starEvaluator(
                            context,
                            item,
                            position,
                            mRecordView,
                            content,
                            userAudioFileName
                        )
                    }
                })
                audioPlayer.start()
            }
        }
    }

    /**
     * Stops the player and the activity video, requests RECORD_AUDIO through PermissionX with
     * rationale and settings dialogs, then sets up and starts the shared evaluator for this
     * sentence. If permission is not fully granted, canAutoStart is cleared and nothing is
     * recorded.
     */
    fun starEvaluator(
        context: Context,
        item: HomeworkResult,
        position: Int,
        mRecordView: TransformationRecordView,
        content: WordClickTextView,
        userAudioFileName: String
    ) {
        if (audioPlayer.isPlaying) audioPlayer.stop()
        activity.stopVideo()
        PermissionX.init(activity)
            .permissions(
                Manifest.permission.RECORD_AUDIO
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    context.getString(
                        R.string.permission_rational_title,
                        context.getString(
                            R.string.permission_rationale_record_audio
                        )
                    ),
                    context.getString(R.string.confirm),
                    context.getString(R.string.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    context.getString(
                        R.string.permission_rational_settings_title,
                        context.getString(
                            R.string.permission_rationale_record_audio
                        )
                    ),
                    context.getString(R.string.go_app_permission_setting),
                    context.getString(R.string.cancel)
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    evaluator.setParameter("category", "read_sentence")
                    val sentence = item.sentence
                    // Timeout is 1.5 times sentence.duration as a Double string, e.g. duration
                    // 4000 gives "6000.0".
                    evaluator.setParameter(
                        "speech_timeout", "" + sentence.duration * 1.5
                    )
                    evaluator.setParameter(
                        "vad_bos", "2000"
                    )
                    evaluator.setParameter(
                        "vad_eos", "2000"
                    )
                    // Audio goes to one shared temp file and is copied to the position's file only
                    // after a valid result, so a rejected attempt never replaces the saved
                    // recording.
                    val evaluatorTempPath = FileUtils.getPcmRootPath() + "/evaluator_temp.wav"
                    evaluator.setParameter("ise_audio_path", evaluatorTempPath)
                    evaluator.startEvaluating(
                        item.getSentence().subtitle,
                        null,
                        object : EvaluatorListener {
                            override fun onVolumeChanged(i: Int, bytes: ByteArray) {
                                // Scales the volume as i*3+20, e.g. 10 becomes 50, so silence
                                // still shows a base level of 20.
                                mRecordView.setVolume((i * 3) + 20)
                            }

                            override fun onBeginOfSpeech() {
                                mRecordView.start()
                            }

                            override fun onEndOfSpeech() {
                                mRecordView.stop()
                            }

                            override fun onResult(
                                evaluatorResult: EvaluatorResult,
                                isFinal: Boolean
                            ) {
                                mRecordView.stop()
                                // Shown on every result callback, including non-final ones.
                                EvaluationTipsDialogHelper.show(activity.supportFragmentManager)
                                if (isFinal) {

                                    val resultString = evaluatorResult.resultString
                                    val result: Result = resultParser.parse(resultString)
                                    // A total score outside 0.05..5 counts as invalid, e.g. 0.03
                                    // or 5.2: toast, try again through autoStartRecord, and return
                                    // without caching anything.
                                    if (result.total_score < 0.05 || result.total_score > 5) {
                                        val string = context.getString(
                                            R.string.evaluator_error_invalid
                                        )
                                        context.toast(string)
                                        autoStartRecord(
                                            context,
                                            item,
                                            position,
                                            mRecordView,
                                            content,
                                            userAudioFileName
                                        )
                                        return
                                    }

                                    // Any except_info other than "0" rejects the result; the two
                                    // listed values add a toast, others retry silently on the same
                                    // path.
                                    if ("0" != result.except_info) {
                                        when (result.except_info) {
                                            "28676" -> {
                                                AppToast.makeText(
                                                    context,
                                                    context.getString(R.string.evaluator_error_invalid)
                                                )
                                            }
                                            "28673" -> {
                                                AppToast.makeText(
                                                    context,
                                                    context.getString(R.string.evaluator_error_invalid)
                                                )
                                            }
                                        }

                                        autoStartRecord(
                                            context,
                                            item,
                                            position,
                                            mRecordView,
                                            content,
                                            userAudioFileName
                                        )
                                        return
                                    } else {

                                        // A valid result re-arms auto-start for the next row's
                                        // reference playback.
                                        canAutoStart = true
                                        FileUtils.copyFile(
                                            File(FileUtils.getPcmRootPath() + "/evaluator_temp.wav"),
                                            File(userAudioFileName)
                                        )
                                        // Scores are scaled by 20 and truncated, e.g. total 3.74
                                        // gives 74; accuracy, fluency and completion below use the
                                        // same scaling.
                                        val score = (result.total_score * 20).toInt()
                                        val starFromScore = AppUtils.getStarFromScore(score)
                                        mRecordView.setStar(starFromScore, true, score)
                                        mRecordView.enableRight(true)
                                        val sentences = AppUtils.convertSentences(result.sentences)
                                        AppUtils.setWordClickTextEvaluatorSpan(
                                            content,
                                            sentences,
                                            item.sentence.subtitle,
                                            userAudioFileName
                                        )
                                        // Reusing the item's answer keeps talk counting attempts
                                        // across retries; a new bean starts from its default talk
                                        // value.
                                        var answer = item.answer
                                        if (answer == null) {
                                            answer = HomeworkSubmitAnswerBean()
                                        }
                                        answer.setTopicId(item.getSentence().topicId)
                                        answer.setFilePath(userAudioFileName)
                                        answer.setScore(score.toFloat())
                                        answer.setStar(starFromScore)
                                        answer.setFinish(true)
                                        var talk = answer.getTalk()
                                        talk = talk + 1
                                        answer.setTalk(talk)
                                        answer.setSentences(sentences)

                                        val demension = HomeworkRepeatReq.Demension()
                                        demension.accuracy = (result.accuracy_score * 20).toInt()
                                        demension.fluency = (result.fluency_score * 20).toInt()
                                        demension.completion = (result.integrity_score * 20).toInt()

                                        answer.setDemension(demension)
                                        item.answer = answer
                                        // Cached under courseId and lessonId by topicId, which is
                                        // how onBindViewHolder restores it.
                                        HomeworkCacheUtil.addHomeWorkRepeatCache(
                                            courseId,
                                            lessonId,
                                            answer
                                        )
                                        mRecordView.showTip(demension)
                                        // Reports the topic as finished, then lets the activity
                                        // move to the next position; on the last row it re-enables
                                        // the record button instead.
                                        activity.setFinish(item.sentence.topicId)
                                        val nextPosition = position + 1
                                        if (nextPosition < itemSize) {
                                            activity.next(nextPosition)
                                        } else mRecordView.enableMiddle(true)
                                    }
                                }
                            }

                            override fun onError(speechError: SpeechError) {
                                // Any error re-arms auto-start and resets the record view before
                                // retrying through autoStartRecord.
                                canAutoStart = true

                                mRecordView.stop()

                                // Error codes are compared as strings: the three listed ones show
                                // the generic invalid message, any other shows its description and
                                // code through R.string.evaluator_error.
                                if ("28673" == "" + speechError.errorCode
                                    || "28676" == "" + speechError.errorCode
                                    || "10118" == "" + speechError.errorCode
                                ) {
                                    val string = context.getString(
                                        R.string.evaluator_error_invalid
                                    )
                                    context.toast(string)
                                } else {

                                    val string = context.getString(
                                        R.string.evaluator_error,
                                        speechError.errorDescription,
                                        speechError.errorCode
                                    )
                                    context.toast(string)
                                }

                                autoStartRecord(
                                    context,
                                    item,
                                    position,
                                    mRecordView,
                                    content,
                                    userAudioFileName
                                )

                            }

                            // Evaluator events are ignored.
                            override fun onEvent(i: Int, i1: Int, i2: Int, bundle: Bundle) {}
                        })
                } else canAutoStart = false
            }
    }

    /**
     * Same effect as tapping a row, but without the canClickItem check or the onItemClick
     * callback.
     */
    fun expandItem(pos: Int) {
        expandPosition = pos
        adapter.notifyDataSetChanged()
    }

    /**
     * Sets the record button from activity.canClickItem(), as onBindViewHolder does for each row.
     */
    private fun enableMiddleButton(mRecordView: TransformationRecordView) {
        if (activity.canClickItem()) mRecordView.enableMiddle(true)
        else mRecordView.enableMiddle(false)
    }

    /**
     * Cancels the shared evaluator, stops the last expanded row's record view, re-enables its
     * record button and clears canAutoStart until a later playback event sets it again.
     */
    fun cancelEvaluator() {
        evaluator.cancel()
        currentRecordView?.stop()
        currentRecordView?.enableMiddle(true)
        canAutoStart = false
    }

}
