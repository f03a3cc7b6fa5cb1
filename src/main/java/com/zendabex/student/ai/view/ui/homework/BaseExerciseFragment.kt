/*
 * Base class for one exercise question page. In onCreate it takes the course and lesson ids from
 * the view model it shares with the host activity, reads the question, its index and any cached
 * answer from the arguments, and either restores star, score and answer count from that answer or
 * starts a new empty one. Subclasses load their own data in initData, which runs on lazy init.
 * Each fragment owns one lazily created audio player, which pauses and resumes with the fragment
 * and is destroyed along with the view.
 */
package com.zendabex.student.ai.view.ui.homework

import android.os.Bundle
import androidx.annotation.CallSuper
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestion
import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean
import com.kk.taurus.playerbase.AVPlayer
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

abstract class BaseExerciseFragment : DatabindingFragment() {
    /**
     * Scoped to the host activity, so every question fragment of the exercise works on the same
     * instance.
     */
    protected lateinit var viewModel: HomeworkExerciseViewModel

    lateinit var courseId: String
    lateinit var lessonId: String

    // Fragment 持有的原始数据
    var questionData: ExerciseQuestion? = null

    // fragment位于此课练习的第几题
    protected var questionIndex: Int? = null

    // 上一次提交时候的答案
    lateinit var answerBean: HomeworkSubmitAnswerBean

    // 该题获得的星星数, 同时作为金币数
    open var star: Int = 0
        set(value) {
            field = value
            // Keeps coin equal to star, e.g. setting star to 3 also sets coin to 3, unless a
            // subclass overrides the setter.
            coin = value
        }

    // 该题的得分, -1 记为 0
    open var submitScore: Int = 0
        set(value) {
            field = if (value == -1) 0 else value
        }

    open var answerCount: Int = 0

    open var coin = 0
    open var talk = 0

    // 音频文件的绝对路径
    open var audioFilePath: String = ""

    // 共用一个播放器
    protected var audioPlayer: AVPlayer? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // courseId and lessonId are lateinit in the view model, so they must be set before this
        // fragment is created or this read throws.
        viewModel = getSharedViewModel()

        courseId =viewModel.courseId
        lessonId = viewModel.lessonId
        // 初始化数据
        questionData = arguments?.getParcelable("question")
        // This is null only when arguments is null; with arguments present but no key, getInt
        // returns 0.
        questionIndex = arguments?.getInt("questionIndex")

        // Assigns through the property setters, so coin follows star and a score of -1 becomes 0.
        arguments?.getParcelable<HomeworkSubmitAnswerBean>("answerCache")?.apply {
            answerBean = this
            this@BaseExerciseFragment.star = answerBean.star
            this@BaseExerciseFragment.submitScore = answerBean.score.toInt()
            this@BaseExerciseFragment.answerCount = answerBean.choose
        } ?: let {
            // 新的空答案
            answerBean = HomeworkSubmitAnswerBean()
            // The question argument is required whenever no cached answer is passed, because the
            // !! throws if it is missing.
            answerBean.topicId = questionData!!.topicId
        }
    }

    // 懒加载时初始化数据
    override fun lazyInit() {
        initData()
    }

    abstract fun initData()

    fun audioPlay(dataSource: DataSource, onComplete: (() -> Unit)? = null) {
        if (audioPlayer == null) {
            audioPlayer = AVPlayer()
        }
        // Resetting lets the single player be reused: each call swaps in a new source and replaces
        // both listeners, so only the latest onComplete fires.
        audioPlayer?.reset()
        audioPlayer?.setDataSource(dataSource)
        audioPlayer?.setOnPlayerEventListener { event, _ ->
            when (event) {
                // 播放完成
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE ->
                    onComplete?.invoke()
            }
        }
        // A playback error also calls onComplete, so callers move on as if the clip had finished.
        audioPlayer?.setOnErrorEventListener { errorCode, extra ->
            onComplete?.invoke()
        }
        audioPlayer?.start()
    }

    fun audioResume() {
        audioPlayer?.resume()
    }

    fun audioPause() {
        audioPlayer?.pause()
    }

    fun audioStop() {
        audioPlayer?.stop()
        // Clearing the field makes the next audioPlay create a new player.
        audioPlayer = null
    }

    override fun onPause() {
        super.onPause()
        audioPause()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing until audioPlay has created a player.
        audioResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        audioPlayer?.destroy()
        audioPlayer = null
    }
}
