/*
 * A FrameLayout that runs a dubbing recorder panel with a left play button, a middle button, a
 * right avatar button with a play overlay, a recite timer with its own button, and a row of stars,
 * a score and a tip. Callers drive it by state: start() hides the buttons and results and runs the
 * timer, and stop() brings the buttons back, showing stars, score and tip only if a result was
 * recorded. setStar(), setScore() and showTip() fill in results, and init() clears them. All
 * clicks go to one OnItemClickListener.
 */
package com.zendabex.student.ai.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.utils.TranslateAnimHelper
import com.zendabex.student.ai.resultxmlparse.entity.Result
import com.zendabex.student.ai.utils.EvaluationUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import kotlinx.android.synthetic.main.view_dubbing_record.view.*

class DubbingRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // -1 means no result yet; stop() and the end of the star animation check for >= 0 before
    // showing result views.
    private var lastStar = -1//上次的星级
    internal var lastScore = -1//上次的得分

    init {
        LayoutInflater.from(context).inflate(R.layout.view_dubbing_record, this, true)
        btnLeft.setImages(R.mipmap.ic_recorder_left1, R.mipmap.ic_recorder_left2)
        btnLeft.setIdleResId(R.mipmap.ic_recorder_left1)
        btnLeft.setOnClickListener {
            if (btnLeft.isPlaying) {//正在播放，暂不允许操作
                return@setOnClickListener
            }
            onItemClick?.onLeftClick()
        }
        btnRight.loadImage(UserCacheUtil.avatar, R.mipmap.avatar_default)
        // Stops left playback and puts the right button back to its idle look (full alpha, overlay
        // visible) before telling the listener.
        btnMiddle.setOnClickListener {
            btnLeft.stop()
            playRight(false)
            onItemClick?.onMiddleClick()
        }
        // Stops left playback but leaves the right button's look alone; callers change it through
        // playRight().
        btnRight.setOnClickListener {
            btnLeft.stop()
            onItemClick?.onRightClick()
        }

        btnTimer.setOnClickListener {
            onItemClick?.onTimerClick()
        }

        reciteTimer.setColor(ContextCompat.getColor(context, R.color.c_332dc9ff)
            , ContextCompat.getColor(context, R.color.c_4d2dc9ff))
    }


    // Hides results and resets the timer; setting both fields to -1 keeps a later stop() from
    // showing old stars or scores.
    fun init() {
        bigStarView.visibility = View.INVISIBLE
        smallStarView.visibility = View.INVISIBLE
        scoreView.visibility = View.INVISIBLE
        tvTip.visibility = View.INVISIBLE

        reciteTimer.init()
        lastStar = -1
        lastScore = -1
    }

    // score defaults to 0, so setStar(2) alone sets lastScore to 0 and shows "0" with the tip.
    // With animation, the big stars show at once, wait 500 ms, then move toward smallStar2 over
    // 500 ms before the small row appears.
    fun setStar(star: Int, showAnimate: Boolean = true, score: Int = 0) {
        lastStar = star
        lastScore = score

        scoreView.text = score.toString()
        setBigStar(star)
        if (showAnimate) {
            // Clears the small row so it shows no old selection while the big stars are moving.
            setSmallStar(0)
            bigStarView.visibility = View.VISIBLE
            smallStarView.visibility = View.INVISIBLE
            bigStarView.postDelayed({
                val animation = TranslateAnimHelper.translateScaleAnim(true, bigStarView, smallStar2)
                animation.duration = 500
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    // lastScore is read when the animation ends, so an init() during the animation
                    // keeps the score and tip hidden, while the small stars still appear.
                    override fun onAnimationEnd(animation: Animation) {
                        bigStarView.visibility = View.INVISIBLE
                        smallStarView.visibility = View.VISIBLE
                        setSmallStar(star)
                        if (lastScore >= 0) {
                            scoreView.visibility = View.VISIBLE
                            tvTip.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }

                })
                bigStarView.startAnimation(animation)
            }, 500)
        } else {
            setSmallStar(star)
            bigStarView.visibility = View.INVISIBLE
            smallStarView.visibility = View.VISIBLE
            if (lastScore >= 0) {
                scoreView.visibility = View.VISIBLE
                tvTip.visibility = View.VISIBLE
            }
        }
    }

    // Values of 3 or more select all three stars, and 0 or negative values select none; for
    // example, 2 selects the first two.
    private fun setBigStar(star: Int) {
        if (star >= 3) {
            bigStar1.isSelected = true
            bigStar2.isSelected = true
            bigStar3.isSelected = true
        } else if (star == 2) {
            bigStar1.isSelected = true
            bigStar2.isSelected = true
            bigStar3.isSelected = false
        } else if (star == 1) {
            bigStar1.isSelected = true
            bigStar2.isSelected = false
            bigStar3.isSelected = false
        } else {
            bigStar1.isSelected = false
            bigStar2.isSelected = false
            bigStar3.isSelected = false
        }
    }

    // Same mapping as setBigStar, for the small row, with no animation.
    internal fun setSmallStar(star: Int) {
        if (star >= 3) {
            smallStar1.isSelected = true
            smallStar2.isSelected = true
            smallStar3.isSelected = true
        } else if (star == 2) {
            smallStar1.isSelected = true
            smallStar2.isSelected = true
            smallStar3.isSelected = false
        } else if (star == 1) {
            smallStar1.isSelected = true
            smallStar2.isSelected = false
            smallStar3.isSelected = false
        } else {
            smallStar1.isSelected = false
            smallStar2.isSelected = false
            smallStar3.isSelected = false
        }
    }

    // Shows only the score; the tip stays hidden until showTip() or stop().
    fun setScore(score: Int) {
        lastScore = score

        scoreView.visibility = View.VISIBLE
        scoreView.text = score.toString()
    }

    // The tip text comes from EvaluationUtil, based on the evaluation result.
    fun showTip(result: Result) {
        tvTip.visibility = View.VISIBLE

        EvaluationUtil.showEvaluatorTips(tvTip, result, false)
    }

    // timeLimit defaults to 0 and goes to beginTimer unchanged; init() comes first so each run
    // starts from a reset timer.
    fun start(timeLimit: Int = 0) {
        btnLeft.visibility = View.INVISIBLE
        btnRight.visibility = View.INVISIBLE
        btnRightPlay.visibility = View.INVISIBLE
        btnMiddle.visibility = View.INVISIBLE


        smallStarView.visibility = View.INVISIBLE
        scoreView.visibility = View.INVISIBLE
        tvTip.visibility = View.INVISIBLE


        reciteTimer.visibility = View.VISIBLE
        btnTimer.visibility = View.VISIBLE
        reciteTimer.init()
        reciteTimer.beginTimer(timeLimit)
    }

    // bigStarView is not touched here, so an animation still running keeps its own visibility.
    fun stop() {
        btnLeft.visibility = View.VISIBLE
        btnRight.visibility = View.VISIBLE
        btnRightPlay.visibility = View.VISIBLE
        btnMiddle.visibility = View.VISIBLE

        reciteTimer.visibility = View.INVISIBLE
        btnTimer.visibility = View.INVISIBLE
        reciteTimer.stop()

        if (lastStar >= 0) {
            smallStarView.visibility = View.VISIBLE
        }
        if (lastScore >= 0) {
            scoreView.visibility = View.VISIBLE
            tvTip.visibility = View.VISIBLE
        }
    }

    fun playLeft(isPlay: Boolean) {
        if (isPlay) {
            btnLeft.start()
        } else {
            btnLeft.stop()
        }
    }

    // Changes only alpha and the overlay; unlike enableRight(), the button can still be clicked
    // while it is dimmed.
    fun playRight(isPlay: Boolean) {
        if (isPlay) {
            btnRight.alpha = 0.5F
            btnRightPlay.visibility = View.GONE
        } else {
            btnRight.alpha = 1F
            btnRightPlay.visibility = View.VISIBLE
        }
    }

    fun enableRight(isEnable: Boolean) {
        if (isEnable) {
            btnRight.isEnabled = true
            btnRight.alpha = 1F
            btnRightPlay.visibility = View.VISIBLE
        } else {
            btnRight.isEnabled = false
            btnRight.alpha = 0.5F
            btnRightPlay.visibility = View.GONE
        }
    }

    fun enableMiddle(isEnable: Boolean) {
        if (isEnable) {
            btnMiddle.isEnabled = true
            btnMiddle.alpha = 1F
        } else {
            btnMiddle.isEnabled = false
            btnMiddle.alpha = 0.5F
        }
    }


    // Changes only whether the buttons can be clicked, not their alpha or enabled state, and
    // leaves btnTimer clickable.
    fun enableClick(isEnable: Boolean) {
        btnLeft.isClickable = isEnable
        btnRight.isClickable = isEnable
        btnMiddle.isClickable = isEnable
    }

    // Holds a single listener; it is null until set, so earlier clicks do nothing because of the
    // safe calls.
    private var onItemClick: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClick: OnItemClickListener) {
        this.onItemClick = onItemClick
    }

    interface OnItemClickListener {
        fun onLeftClick()
        fun onRightClick()
        fun onMiddleClick()
        fun onTimerClick()
    }
}
