/*
 * Animates a voice icon by cycling image frames. start posts a runnable that shows the next frame
 * every 300 ms and reposts itself while playing. stop cancels it and shows either the idle image
 * or the last frame. Callers may replace the frames and the idle image, and the runnable and stop
 * share currentIndex.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendabex.student.ai.R;

@SuppressLint("AppCompatCustomView")
public class VoiceImageView extends AppCompatImageView {

    private int[] images = new int[]{
            R.mipmap.ic_voice_1,
            R.mipmap.ic_voice_2
    };

    private int idleResId;

    /**
     * Starting at the last index means the first tick shows the last frame, and the next tick
     * wraps to 0.
     */
    private int currentIndex = images.length - 1;

    private boolean isPlaying;

    public VoiceImageView(Context context) {
        this(context, null);
    }

    public VoiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            // The index wraps before it is read. With two frames, the ticks after start show 1, 0,
            // 1, 0 and so on.
            if (currentIndex >= images.length) {
                currentIndex = 0;
            }
            setImageResource(images[currentIndex++]);
            // It reposts only while isPlaying is true, so stop ends the loop even if a tick is
            // already in progress.
            if (isPlaying)
                postDelayed(this, 300);
        }
    };

    public void start() {
        isPlaying = true;
        removeCallbacks(runnable);
        postDelayed(runnable, 300);
    }

    public void stop() {
        isPlaying = false;
        removeCallbacks(runnable);
        // idleResId 0 means none was set, so the last frame serves as the resting image.
        if (idleResId != 0) {
            setImageResource(idleResId);
        } else {
            setImageResource(images[images.length - 1]);
        }
        currentIndex = images.length - 1;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * A null or empty array is ignored and the current frames stay. currentIndex is not reset
     * here, and run wraps it if it lies past the new length.
     */
    public void setImages(int... images) {
        if (images != null && images.length > 0) {
            this.images = images;
        }
    }

    public void setIdleResId(int idleResId) {
        this.idleResId = idleResId;
    }
}
