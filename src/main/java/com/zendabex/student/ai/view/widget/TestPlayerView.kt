/*
 * A two-button player control whose middle and right buttons can each be played, stopped, dimmed
 * and disabled, with taps reported to one optional listener. Tapping either button first stops the
 * other and then calls the listener, which can start the tapped button through playMiddle or
 * playRight.
 */
package com.zendabex.student.ai.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zendabex.student.ai.R
import kotlinx.android.synthetic.main.view_test_player.view.*

class TestPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_test_player, this, true)
        btnMiddle.setImages(R.mipmap.ic_recorder_left1, R.mipmap.ic_recorder_left2)
        btnMiddle.setIdleResId(R.mipmap.ic_recorder_left1)
        btnRight.setImages(R.mipmap.ic_recorder_right1, R.mipmap.ic_recorder_right2)
        btnRight.setIdleResId(R.mipmap.ic_recorder_right1)

        //左侧
        btnMiddle.setOnClickListener {
            // The right button is stopped even when no listener is set, so a tap on the middle
            // button always leaves the right one stopped.
            btnRight.stop()
            onItemClick?.onMiddleClick()
        }
        //右侧
        btnRight.setOnClickListener {
            btnMiddle.stop()
            onItemClick?.onRightClick()
        }
    }

    //右侧
    fun playRight(isPlay: Boolean) {
        if (isPlay) {
            btnRight.start()
        } else {
            btnRight.stop()
        }
    }
    // A disabled button is also drawn at half opacity, and enabling it restores full opacity.
    fun enableRight(isEnable:Boolean){
        if(isEnable){
            btnRight.isEnabled = true
            btnRight.alpha=1.0f
        }else{
            btnRight.isEnabled = false
            btnRight.alpha=0.5f
        }
    }
    //中间
    fun playMiddle(isPlay: Boolean) {
        if (isPlay) {
            btnMiddle.start()
        } else {
            btnMiddle.stop()
        }
    }
    fun enableMiddle(isEnable:Boolean){
        if(isEnable){
            btnMiddle.isEnabled = true
            btnMiddle.alpha=1.0f
        }else{
            btnMiddle.isEnabled = false
            btnMiddle.alpha=0.5f
        }
    }
    // Changes only clickability, leaving the enabled state and opacity as they are, so the buttons
    // can look active yet ignore taps.
    fun enableClick(clickable:Boolean){
        btnRight.isClickable=clickable
        btnMiddle.isClickable=clickable
    }
    // Holds one listener; calling setOnItemClickListener again replaces it.
    private var onItemClick: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onMiddleClick()
        fun onRightClick()
    }

    fun setOnItemClickListener(OnItemClickListener: OnItemClickListener) {
        this.onItemClick = OnItemClickListener
    }

}
