/*
 * Binds each dubbing sentence row in a list where only the row at expandPosition is expanded with
 * recording controls and the others show dimmed, collapsed subtitles. Tapping a collapsed row or
 * its text moves expandPosition and rebinds the whole list, and each collapsed-row bind cancels
 * the one evaluator shared by all rows. The expanded row's middle button asks for microphone
 * permission and then runs speech evaluation of the subtitle. A valid final result is cached, its
 * audio is copied to a per-sentence file, the item and row are updated, and the recording is
 * played back. The single AudioPlayer and currentRecordView are shared, so playback state shows on
 * the row whose expanded bind ran last.
 */
package com.zendabex.student.ai.view.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.baselibrary.player.AudioPlayer
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.HomeworkDubbingItem
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView
import com.zendabex.student.ai.mvp.utils.AppUtils
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.resultxmlparse.XmlResultParser
import com.zendabex.student.ai.resultxmlparse.entity.Result
import com.zendabex.student.ai.utils.EvaluationTipsDialogHelper
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.ui.homework.HomeworkDubbingActivity
import com.zendabex.student.ai.view.widget.DubbingRecordView
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.makeramen.roundedimageview.RoundedImageView
import com.permissionx.guolindev.PermissionX

import java.io.File

import net.cachapa.expandablelayout.ExpandableLayout

/**
 * The role-to-avatar map may be null, which gives every row the default avatar; onItemClick
 * receives the newly expanded position after a tap has rebound the list.
 */
class HomeworkDubbingVB(
    private val activity: HomeworkDubbingActivity,
    private val courseId: String,
    private val lessonId: String,
    private val roleAvatars: HashMap<String, String>?,
    val onItemClick: ((position: Int) -> Unit)
) : ItemViewBinder<HomeworkDubbingItem, HomeworkDubbingVB.ViewHolder>() {

    /**
     * Starts at 0, so the first row is expanded until a tap or expandItem moves it.
     */
    var expandPosition = 0

    /**
     * One evaluator serves every row, so cancelling it from any bind or from cancelEvaluator stops
     * whatever evaluation is running, whichever row started it.
     */
    private val evaluator = IflytekUtils.getEvaluator(activity, 0, 2, -1, 1, "")
    private val mResultParser = XmlResultParser()
    /**
     * Reassigned to the expanded row's DubbingRecordView on each expanded bind; playRecord's
     * player events and cancelEvaluator act on it, not on the view that started playback.
     */
    var currentRecordView: DubbingRecordView? = null
    /**
     * A single player built with the activity's lifecycle, shared by the preview button of every
     * row, so a new clip replaces the old one.
     */
    private val audioPlayer = AudioPlayer(activity.lifecycle)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val root = inflater.inflate(R.layout.item_homework_dubbing, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: HomeworkDubbingItem
    ) {
        val itemView = holder.itemView

        val adapterPosition = holder.adapterPosition
        // The label shows one less than the adapter's item count, e.g. 11 items give "/10".
        val itemSize = adapter.itemCount - 1
        val sentence = item.sentence
        // The per-sentence recording path is built from user, course, lesson and topicId, so each
        // sentence keeps its own .wav file that later attempts overwrite.
        val userAudioFileName = FileUtils.getHomeworkUserDubbingRootPath(
            UserCacheUtil.userId,
            courseId,
            lessonId
        ) + File.separator + sentence.topicId + ".wav"

        itemView.findViewById<AppCompatTextView>(R.id.currentIndexText).text =
            (adapterPosition + 1).toString()
        itemView.findViewById<AppCompatTextView>(R.id.totalIndexText).text = "/${itemSize}"

        //头像
        if (roleAvatars == null) {
            // A null map uses the default image; a role missing from the map passes an empty
            // string together with the same default resource.
            itemView.findViewById<RoundedImageView>(R.id.roleAvatarView).setImageResource(R.mipmap.avatar_default)
        } else {
            itemView.findViewById<RoundedImageView>(R.id.roleAvatarView)
                .loadImage(
                    roleAvatars[sentence.role] ?: "",
                    R.mipmap.avatar_default
                )
        }

        //字幕
        itemView.findViewById<WordClickTextView>(R.id.content).text = sentence.subtitle
        //折叠点击
        itemView.setOnClickListener {
            // Tapping the row that is already expanded does nothing, so the list is not rebound
            // and a running evaluation is not cancelled.
            if (expandPosition == adapterPosition) {
                return@setOnClickListener
            }
            expandPosition = adapterPosition
            // A full rebind is needed because both the old and the new expanded rows change
            // layout. Binding the collapsed rows also cancels the shared evaluator.
            adapter.notifyDataSetChanged()
            onItemClick(adapterPosition)
        }

        //掌握标志
        itemView.findViewById<AppCompatImageView>(R.id.mark)
            .setVisibility(if (item.result != null && expandPosition != adapterPosition) View.VISIBLE else View.INVISIBLE)

        //配音
        if (expandPosition == adapterPosition) {
            // Score is total_score times 20, e.g. 4.2 gives 84. Star and score are only used when
            // a stored result exists.
            val result: Result?
            val star: Int
            val score: Int
            if (item.result != null) {
                result = item.result
                score = (result!!.total_score * 20).toInt()
                star = AppUtils.getStarFromScore(score)
            } else {
                result = null
                star = -1
                score = 0
            }
            if (result != null) {
                itemView.findViewById<DubbingRecordView>(R.id.recordView).setStar(star, false, score)
                val sentences = AppUtils.convertSentences(result.sentences)
                AppUtils.setWordClickTextEvaluatorSpan(
                    itemView.findViewById(R.id.content),
                    sentences,
                    sentence.subtitle,
                    userAudioFileName
                )
                itemView.findViewById<DubbingRecordView>(R.id.recordView).enableRight(true)
                itemView.findViewById<DubbingRecordView>(R.id.recordView).showTip(result)
            } else {
                itemView.findViewById<DubbingRecordView>(R.id.recordView).init()
                itemView.findViewById<DubbingRecordView>(R.id.recordView).enableRight(false)
            }
            // Only expanded binds set this, so the last expanded row bound becomes the target of
            // playback events.
            currentRecordView = itemView.findViewById(R.id.recordView)

            itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).expand(true)
            itemView.findViewById<LinearLayout>(R.id.indexView).visibility = View.VISIBLE
            // Read once at bind time, so word taps stay blocked or allowed according to whether
            // evaluation was running at that moment, until the row is bound again.
            val evaluating = evaluator.isEvaluating
            itemView.findViewById<WordClickTextView>(R.id.content)
                .setOnTextClickListener(object :
                    WordClickTextView.OnWordClickListener {
                    override fun onWordClick(): Boolean {
                        return !evaluating
                    }
                })
            itemView.findViewById<WordClickTextView>(R.id.content).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.c_333740
                )
            )
            // Rows are recycled, so the expand-on-tap listener that a collapsed bind put on the
            // text is removed here.
            itemView.findViewById<WordClickTextView>(R.id.content).setOnClickListener(null)
            //点击事件
            itemView.findViewById<DubbingRecordView>(R.id.recordView)
                .setOnItemClickListener(object : DubbingRecordView.OnItemClickListener {
                    override fun onLeftClick() {
                        if (audioPlayer.isPlaying) {
                            audioPlayer.stop()
                        }
                        // Stops any user-recording playback before asking the activity to play
                        // this position.
                        activity.playPosition(adapterPosition)
                    }

                    override fun onMiddleClick() {
                        val recordView = itemView.findViewById<DubbingRecordView>(R.id.recordView)
                        val content = itemView.findViewById<WordClickTextView>(R.id.content)
                        // Evaluation is requested first, but it waits for the asynchronous
                        // permission result. The activity call below therefore runs before
                        // recording actually begins.
                        starEvaluator(item, recordView, content, userAudioFileName)
                        activity.playPosition(adapterPosition, true)
                    }

                    override fun onRightClick() {
                        playRecord(userAudioFileName)
                    }

                    override fun onTimerClick() {
                    }
                })
        } else {
            // Every part of the record view is reset because a recycled holder may carry the state
            // of a previously expanded row.
            itemView.findViewById<DubbingRecordView>(R.id.recordView).init()
            itemView.findViewById<DubbingRecordView>(R.id.recordView).enableRight(false)
            itemView.findViewById<DubbingRecordView>(R.id.recordView).playLeft(false)
            itemView.findViewById<DubbingRecordView>(R.id.recordView).stop()
            // Runs on each collapsed bind, so any notifyDataSetChanged that binds a collapsed row
            // stops an evaluation in progress.
            evaluator.cancel()
            itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).collapse(false)
            itemView.findViewById<LinearLayout>(R.id.indexView).visibility = View.INVISIBLE
            itemView.findViewById<WordClickTextView>(R.id.content)
                .setOnTextClickListener(object :
                    WordClickTextView.OnWordClickListener {
                    override fun onWordClick(): Boolean {
                        return false
                    }
                })
            itemView.findViewById<WordClickTextView>(R.id.content).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.c_80333740
                )
            )
            // Mirrors the row click handler so taps on the dimmed text also expand the row.
            itemView.findViewById<WordClickTextView>(R.id.content)
                .setOnClickListener {
                    if (expandPosition == adapterPosition) {
                        return@setOnClickListener
                    }
                    expandPosition = adapterPosition
                    adapter.notifyDataSetChanged()
                    onItemClick(adapterPosition)
                }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //开始评测
    @SuppressLint("ShowToast")
    fun starEvaluator(
        homeworkDubbingItem: HomeworkDubbingItem,
        mRecordView: DubbingRecordView,
        content: WordClickTextView,
        userAudioFileName: String
    ) {
        /**
         * Any playing user recording is stopped before recording starts so it does not overlap the
         * microphone input.
         */
        val sentence = homeworkDubbingItem.sentence
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }

        /**
         * Kept local so the permission callback can start it with the item, views and file path
         * captured here.
         */
        fun startEvaluation() {
            // The timeout is the sentence duration plus 120 in the same unit, e.g. 3000 gives
            // 3120. The same value is passed to the record view's timer in onBeginOfSpeech.
            val limitTime = sentence.duration + 120
            //设置评测题型
            evaluator.setParameter("category", "read_sentence")
            //设置最长录音时间
            evaluator.setParameter("speech_timeout", "${limitTime}");
            //设置录音过程中有效音频值的起点偏移，单位：ms
            evaluator.setParameter("vad_bos", "2000");
            //设置录音过程中音频尾端静音检测时间，即允许用户在录音过程中不讲话的时长，单位：ms
            evaluator.setParameter("vad_eos", "2000");
            //设置音频保存路径
            evaluator.setParameter(
                "ise_audio_path",
                FileUtils.getPcmRootPath() + "/evaluator_temp.wav"
            )
            // Assigned only inside onResult for the last chunk.
            var result: Result
            // 开始评测
            evaluator.startEvaluating(sentence.subtitle, null, object : EvaluatorListener {
                override fun onResult(arg0: EvaluatorResult, isLast: Boolean) {
                    // Runs for every result callback, including ones that are not the last, before
                    // the final result is checked.
                    mRecordView.stop()
                    EvaluationTipsDialogHelper.show(activity.supportFragmentManager)
                    if (isLast) {
                        val resultString = arg0.resultString
                        result = mResultParser.parse(resultString)
                        // Totals outside 0.05 to 5 are rejected with a toast and nothing is saved.
                        // The accepted range maps to scores of 1 to 100 after the times-20 step.
                        if (result.total_score < 0.05 || result.total_score > 5) {
                            activity.toast(activity.getString(R.string.evaluator_error_invalid))
                            return
                        }
                        // Any except_info other than "0" ends handling without saving. Only the
                        // two listed codes show a toast; other codes return silently.
                        if (result.except_info != "0") {
                            when (result.except_info) {
                                "28673" -> activity.toast(activity.getString(R.string.evaluator_error_invalid))
                                "28676" -> activity.toast(activity.getString(R.string.evaluator_error_invalid))
                            }
                            return
                        }
                        // Saving happens only after both checks pass, so a rejected attempt keeps
                        // the previous cached result and audio.
                        HomeworkCacheUtil.setHomeWorkDubbingCache(
                            courseId,
                            lessonId,
                            sentence.topicId,
                            result
                        )
                        // The evaluator always writes to the same temp file, so it must be copied
                        // to this sentence's path before the next evaluation overwrites it.
                        // playRecord below also needs that copied file.
                        FileUtils.copyFile(
                            File("${FileUtils.getPcmRootPath()}/evaluator_temp.wav"),
                            File(userAudioFileName)
                        )
                        // Same scoring as onBindViewHolder, so a later rebind shows the same score
                        // and star as this callback.
                        val intScore = (result.total_score * 20).toInt()
                        val star = AppUtils.getStarFromScore(intScore)
                        homeworkDubbingItem.result = result
                        homeworkDubbingItem.audioPath = userAudioFileName
                        homeworkDubbingItem.score = intScore
                        homeworkDubbingItem.star = star
                        // Counts only attempts that passed validation.
                        homeworkDubbingItem.talk++
                        mRecordView.setStar(star, true, intScore)
                        mRecordView.enableRight(true)
                        mRecordView.enableMiddle(true)
                        val r = AppUtils.convertSentences(result.sentences)
                        AppUtils.setWordClickTextEvaluatorSpan(
                            content,
                            r,
                            sentence.subtitle,
                            userAudioFileName
                        )
                        mRecordView.showTip(result)
                        // Reports the topic as finished to the activity before the new recording
                        // is played back.
                        activity.setFinish(sentence.topicId)

                        // Plays the file just copied; playRecord does nothing if the copy left no
                        // file.
                        playRecord(userAudioFileName)
                    }
                }

                override fun onEvent(eventType: Int, arg1: Int, arg2: Int, arg3: Bundle) {
                }

                override fun onError(error: SpeechError) {
                    mRecordView.stop()
                    // The numeric error code is turned into a string so it can be matched against
                    // the listed codes. Any other code shows a toast with its description and
                    // code.
                    when ("" + error.errorCode) {
                        "28673" -> activity.toast(activity.getString(R.string.evaluator_error_invalid))
                        "28676" -> activity.toast(activity.getString(R.string.evaluator_error_invalid))
                        "10118" -> activity.toast(activity.getString(R.string.evaluator_error_invalid))
                        else -> activity.toast(
                            activity.getString(
                                R.string.evaluator_error,
                                error.errorDescription,
                                error.errorCode
                            )
                        )
                    }
                }

                override fun onBeginOfSpeech() {
                    // Starts the record view's countdown only when speech begins, using the same
                    // limit given to the evaluator.
                    mRecordView.start(limitTime)
                }

                override fun onEndOfSpeech() {
                    mRecordView.stop()
                }

                override fun onVolumeChanged(volume: Int, data: ByteArray) {

                }
            })
        }

        /**
         * Evaluation starts only after RECORD_AUDIO is granted. A first denial shows a rationale
         * dialog, and a permanent denial offers to open settings.
         */
        PermissionX.init(activity)
            .permissions(Manifest.permission.RECORD_AUDIO) //传入所需的权限
            .onExplainRequestReason { scope, deniedList ->
                val message =
                    activity.getString(
                        R.string.permission_rational_title,
                        activity.getString(R.string.permission_rationale_record_audio)
                    )
                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                val message =
                    activity.getString(
                        R.string.permission_rational_settings_title,
                        activity.getString(R.string.permission_rationale_record_audio)
                    )
                scope.showForwardToSettingsDialog(
                    deniedList,
                    message,
                    activity.getString(R.string.go_app_permission_setting),
                    activity.getString(R.string.cancel)
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    startEvaluation()
                } else {
                    // If permission is not fully granted, evaluation does not start and the record
                    // view is returned to its idle state so recording can be tried again later.
                    mRecordView.stop()
                    mRecordView.enableMiddle(true)
                }
            }
    }

    fun playRecord(userAudioFileName: String) {
        // Does nothing if the sentence has no saved recording yet.
        if (FileUtils.exists(userAudioFileName)) {
            val dataSource = DataSource()
            dataSource.setUri(Uri.fromFile(File(userAudioFileName)))
            // Resets the shared player before the new source is set so that a previous clip does
            // not carry over.
            audioPlayer.reset()
            audioPlayer.setDataSource(dataSource)
            // Play-complete and stop events clear the right button's playing state, and resume
            // sets it again, always on currentRecordView.
            audioPlayer.setOnPlayerEventListener { eventCode, bundle ->
                when (eventCode) {
                    // playback completed or stopped
                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE,
                    OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                        currentRecordView?.playRight(false)
                    }
                    // playback resumed
                    OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> {
                        currentRecordView?.playRight(true)
                    }
                }
            }
            audioPlayer.start()
            currentRecordView?.playRight(true)
            // Passes the expanded row's position with true, the same form of call onMiddleClick
            // uses.
            activity.playPosition(expandPosition, true)
        }
    }

    /**
     * Moves the expanded row from outside the list, stopping any user-recording playback after the
     * rebind.
     */
    fun expandItem(pos: Int) {
        expandPosition = pos
        // The rebind also runs collapsed-row binds, which cancel the shared evaluator.
        adapter.notifyDataSetChanged()
        audioPlayer.stop()
    }

    /**
     * Stops evaluation and returns the current record view to idle with its middle button
     * re-enabled so recording can be tried again.
     */
    fun cancelEvaluator() {
        evaluator.cancel()
        currentRecordView?.stop()
        currentRecordView?.enableMiddle(true)
    }
}
