/*
 * Plays a frame animation by swapping in the mipmap named idString followed by an index, counting
 * from 0 to maxIndex inclusive. A new frame comes every 20 ms until stopLoading() is called or the
 * view is detached.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendabex.student.ai.mvp.utils.ResIdUtil;

public class SpeechImageView extends AppCompatImageView {


    private int currentIndex;
    private Context context;
    private int maxIndex;
    private String idString;

    public SpeechImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentIndex = 0;
        // The default of 29 gives 30 frames, speech_image_0 through speech_image_29.
        maxIndex = 29;
        idString = "speech_image_";
        this.context = context;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setIdString(String idString, int maxValue) {
        this.idString = idString;
        maxIndex = maxValue;
    }


    public void startLoading() {
        currentIndex = 0;

        post(runnable);
    }

    public void stopLoading() {
        removeCallbacks(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clearing pending posts first keeps only one chain running, even if startLoading()
            // posts again while the animation is playing.
            removeCallbacks(this);

            // For example, with maxIndex 29, showing frame 29 leaves currentIndex at 30, and the
            // next run wraps it back to 0.
            if (currentIndex > maxIndex) {
                currentIndex = 0;
            }

            setImageResource(ResIdUtil.getMipmapResId(context, idString + currentIndex++));
            postDelayed(this, 20);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // This stops the runnable from reposting itself once the view leaves the window.
        removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }
}
