/*
 * Renders a recording control with two states. While idle it shows a middle button and a right
 * button; while recording it shows only a wave line that animates to the reported volume. Taps on
 * all three views go to one optional listener. start and stop switch the visibility of all three
 * views together.
 */
package com.zendabex.student.ai.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView
import com.zendabex.student.ai.mvp.ui.widget.WaveLineView
import kotlinx.android.synthetic.main.view_test_record.view.*

class TestRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // Stays null until setOnItemClickListener is called, so earlier taps are dropped by the safe
    // calls.
    private var onItemClick: OnItemClickListener? = null

    init {
        // The layout is attached to this view before the listeners below, because the synthetic
        // child references resolve against it.
        LayoutInflater.from(context).inflate(R.layout.view_test_record, this, true)

        btnRight.setImages(R.mipmap.ic_recorder_right1, R.mipmap.ic_recorder_right2)
        btnRight.setIdleResId(R.mipmap.ic_recorder_right1)
        btnMiddle.setOnClickListener {
            // The right button is stopped before the listener is notified, so the listener runs
            // with it already halted.
            btnRight.stop()
            onItemClick?.onMiddleClick()
        }

        btnRight.setOnClickListener { onItemClick?.onRightClick() }

        waveLine.setOnClickListener { onItemClick?.onWaveLineClick() }
    }

    fun start() {
        // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift while
        // recording.
        btnRight.visibility = View.INVISIBLE
        btnMiddle.visibility = View.INVISIBLE
        waveLine.visibility = View.VISIBLE
        waveLine.startAnim()
    }

    fun setVolume(volume: Int) {
        waveLine.setVolume(volume)
    }

    fun stop() {
        btnRight.visibility = View.VISIBLE
        btnMiddle.visibility = View.VISIBLE
        waveLine.visibility = View.INVISIBLE
        waveLine.stopAnim()
    }

    fun playRight(isPlay: Boolean) {
       if (isPlay){
           btnRight.start()
       }else{
           btnRight.stop()
       }
    }

    fun enableRight(isEnable: Boolean) {
        if (isEnable) {
            btnRight.isEnabled = true
            btnRight.alpha = 1f
        } else {
            btnRight.isEnabled = false
            btnRight.alpha = 0.5f
        }
    }

    fun enableMiddle(isEnable: Boolean){
        if (isEnable) {
            btnMiddle.isEnabled = true
            btnMiddle.alpha = 1f
        } else {
            btnMiddle.isEnabled = false
            btnMiddle.alpha = 0.5f
        }
    }

    fun enableClick(isEnable: Boolean) {
        // This only toggles clickability and leaves the enabled state and opacity unchanged.
        btnRight.isClickable = isEnable
        btnMiddle.isClickable = isEnable
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClick = listener
    }

    interface OnItemClickListener {
        fun onRightClick()

        fun onMiddleClick()

        fun onWaveLineClick()
    }
}
