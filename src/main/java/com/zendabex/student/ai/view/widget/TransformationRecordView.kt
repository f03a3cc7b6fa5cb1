/*
 * Compound Android widget for a recording panel with left and right playback buttons, a middle
 * button, and either a waveform or a countdown timer shown while recording. Button clicks stop the
 * other playback button and go to one OnItemClickListener; the waveform and the timer button both
 * report as onWaveLineClick. A host calls init to reset, start when recording begins, setVolume
 * during it and stop when it ends. stop restores the buttons and shows the star row, score and tip
 * again only if setStar or setScore ran since init. The countdown flag should stay the same from
 * start to stop, since both branch on it.
 */
package com.zendabex.student.ai.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.req.HomeworkRepeatReq
import com.zendabex.student.ai.mvp.utils.TranslateAnimHelper
import com.zendabex.student.ai.resultxmlparse.entity.Result
import com.zendabex.student.ai.utils.EvaluationUtil
import kotlinx.android.synthetic.main.view_transformation_record.view.*

/**
 * 原文，译文录音控件
 */
class TransformationRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    // Receives every forwarded click; while it is null, clicks still stop playback but notify
    // nobody.
    private var onItemClick: OnItemClickListener? = null
    // Chooses timer or waveform in start and stop; if it changes between the two calls, stop hides
    // a different view from the one start showed.
    private var isCountDownMode: Boolean = false //计时器模式

    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_transformation_record,
            this,
            true
        )

        // Each playback button gets two images plus the first of them as its idle image.
        btnLeft.setImages(R.mipmap.ic_recorder_left1, R.mipmap.ic_recorder_left2)
        btnLeft.setIdleResId(R.mipmap.ic_recorder_left1)
        btnRight.setImages(R.mipmap.ic_recorder_right1, R.mipmap.ic_recorder_right2)
        btnRight.setIdleResId(R.mipmap.ic_recorder_right1)

        btnLeft.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                // A click while left playback runs is dropped entirely: right is not stopped and
                // the listener is not told.
                if (btnLeft.isPlaying) {
                    return
                }
                // Stopping the other side first keeps the two playbacks from overlapping when
                // started through clicks.
                btnRight.stop()
                onItemClick?.onLeftClick()
            }
        })
        btnMiddle.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                btnLeft.stop()
                btnRight.stop()
                onItemClick?.onMiddleClick()
            }
        })
        // Unlike the left button, a right click is forwarded even while right playback is running.
        btnRight.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                btnLeft.stop()
                onItemClick?.onRightClick()
            }
        })
        waveLine.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                onItemClick?.onWaveLineClick()
            }
        })

        // The timer button reports the same callback as the waveform, so the listener cannot tell
        // them apart.
        btnTimer.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                onItemClick?.onWaveLineClick()
            }
        })

        reciteTimer.setColor(
            ContextCompat.getColor(context, R.color.c_332dc9ff),
            ContextCompat.getColor(context, R.color.c_4d2dc9ff)
        )
    }

    fun isCountDownMode(): Boolean {
        return isCountDownMode
    }

    fun setCountDownMode(countDownMode: Boolean) {
        isCountDownMode = countDownMode
    }

    // Returns to a no-result state and disables the middle button; the -1 values stop later stop
    // calls from bringing back stars, score or tip.
    fun init() {
        bigStarView.visibility = View.INVISIBLE
        smallStarView.visibility = View.INVISIBLE
        scoreView.visibility = View.INVISIBLE
        tvTip.visibility = View.INVISIBLE
        reciteTimer.init()
        enableMiddle(false)
        lastStar = -1
        lastScore = -1
    }

    // -1 means no result since the last init; stop and the animation end test these with >= 0.
    private var lastStar = -1
    private var lastScore = -1

    // score defaults to 0, so setStar(2) alone still leads to "0" and the tip being shown. With
    // animation: two big stars selected, 500 ms wait, 500 ms animation, then two small stars and
    // the score appear, about one second in all.
    fun setStar(star: Int, showAnimate: Boolean = true, score: Int = 0) {
        lastStar = star
        lastScore = score
        scoreView.text = score.toString()
        setBigStar(star)
        if (showAnimate) {
            // Clears the small row's selection so the old rating is not left selected while the
            // big stars are up.
            setSmallStar(0)
            bigStarView.visibility = View.VISIBLE
            smallStarView.visibility = View.INVISIBLE
            // The animation from TranslateAnimHelper runs from bigStarView toward smallStar2.
            bigStarView.postDelayed({
                TranslateAnimHelper.translateScaleAnim(
                    true,
                    bigStarView,
                    smallStar2
                ).apply {
                    duration = 500
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(p0: Animation?) {}
                        override fun onAnimationEnd(p0: Animation?) {
                            bigStarView.visibility = View.INVISIBLE
                            smallStarView.visibility = View.VISIBLE
                            setSmallStar(star)
                            // lastScore is read when the animation ends, so an init call during
                            // it, which sets -1, keeps score and tip hidden.
                            if (lastScore >= 0) {
                                scoreView.visibility = View.VISIBLE
                                tvTip.visibility = View.VISIBLE
                            }
                        }

                        override fun onAnimationStart(p0: Animation?) {}
                    })
                    bigStarView.startAnimation(this)
                }
            }, 500)
        } else {
            bigStarView.visibility = View.INVISIBLE
            smallStarView.visibility = View.VISIBLE
            setSmallStar(star)
            if (lastScore >= 0) {
                scoreView.visibility = View.VISIBLE
                tvTip.visibility = View.VISIBLE
            }
        }
    }

    // 3 or more selects all three stars and 0 or below selects none; for example 5 selects three
    // and -1 selects none.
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

    private fun setSmallStar(star: Int) {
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

    // Does not show the tip itself, but because lastScore is now at least 0, the next stop shows
    // it.
    fun setScore(score: Int) {
        lastScore = score
        scoreView.visibility = View.VISIBLE
        scoreView.text = score.toString()
    }

    // The tip text comes from EvaluationUtil based on the evaluation result and the word flag.
    fun showTip(result: Result, isWord: Boolean) {
        tvTip.visibility = View.VISIBLE
        EvaluationUtil.showEvaluatorTips(tvTip, result, isWord)
    }

    fun showTip(dimens: HomeworkRepeatReq.Demension) {
        tvTip.visibility = View.VISIBLE
        EvaluationUtil.showRepeatSentenceTip(tvTip, dimens)
    }

    // Hides all buttons and earlier results; timeLimit defaults to 0 and only matters in countdown
    // mode, where the timer is reset before it begins.
    fun start(timeLimit: Int = 0) {
        btnLeft.visibility = View.INVISIBLE
        btnRight.visibility = View.INVISIBLE
        btnMiddle.visibility = View.INVISIBLE
        smallStarView.visibility = View.INVISIBLE
        scoreView.visibility = View.INVISIBLE
        tvTip.visibility = View.INVISIBLE
        if (isCountDownMode) {
            reciteTimer.visibility = View.VISIBLE
            btnTimer.visibility = View.VISIBLE
            reciteTimer.init()
            reciteTimer.beginTimer(timeLimit)
        } else {
            waveLine.visibility = View.VISIBLE
            waveLine.startAnim()
        }
    }

    // Only drives the waveform, which stays hidden in countdown mode.
    fun setVolume(volume: Int) {
        waveLine.setVolume(volume)
    }

    fun stop() {
        btnLeft.visibility = View.VISIBLE
        btnRight.visibility = View.VISIBLE
        btnMiddle.visibility = View.VISIBLE
        if (isCountDownMode) {
            reciteTimer.visibility = View.INVISIBLE
            btnTimer.visibility = View.INVISIBLE
            reciteTimer.stop()
        } else {
            waveLine.visibility = View.INVISIBLE
            waveLine.stopAnim()
        }
        // Checking >= 0 means a zero-star result still brings the small row back.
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

    fun playRight(isPlay: Boolean) {
        if (isPlay) {
            btnRight.start()
        } else {
            btnRight.stop()
        }
    }

    // A disabled button is also drawn at half opacity.
    fun enableRight(isEnable: Boolean) {
        if (isEnable) {
            btnRight.isEnabled = true
            btnRight.alpha = 1f
        } else {
            btnRight.isEnabled = false
            btnRight.alpha = .5f
        }
    }

    fun enableMiddle(isEnable: Boolean) {
        if (isEnable) {
            btnMiddle.isEnabled = true
            btnMiddle.alpha = 1f
        } else {
            btnMiddle.isEnabled = false
            btnMiddle.alpha = .5f
        }
    }

    // Only changes clickability, not alpha or enabled state, and leaves waveLine and btnTimer
    // clickable.
    fun enableClick(isEnable: Boolean) {
        btnLeft.isClickable = isEnable
        btnRight.isClickable = isEnable
        btnMiddle.isClickable = isEnable
    }

    // Callbacks for the three buttons; onWaveLineClick also covers the timer button.
    interface OnItemClickListener {
        fun onLeftClick()
        fun onMiddleClick()
        fun onRightClick()
        fun onWaveLineClick()
    }

    fun setOnItemClickListener(onItemClick: OnItemClickListener) {
        this.onItemClick = onItemClick
    }
}
