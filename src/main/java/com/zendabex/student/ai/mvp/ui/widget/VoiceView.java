/*
 * A round frame that builds its own centered icon in code over a circle background and animates it
 * through two white voice frames. start schedules a self-reposting runnable at 300 ms intervals,
 * and stop cancels it and resets both the icon and the index to the last frame. The runnable and
 * stop share currentIndex, and the runnable reschedules only while isPlaying is true.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendabex.student.ai.R;

public class VoiceView extends FrameLayout {

    private AppCompatImageView imageView;

    private int[] images = new int[]{
            R.mipmap.ic_voice_play_white_1,
            R.mipmap.ic_voice_play_white_2
    };

    private int currentIndex = images.length - 1;

    private boolean isPlaying;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.mipmap.ic_score_circle);
        imageView = new AppCompatImageView(getContext());
        // WRAP_CONTENT with CENTER gravity keeps the icon at its own size in the middle of the
        // circle background.
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        // The view starts on the last frame, the same image that stop restores.
        imageView.setImageResource(images[currentIndex]);
        addView(imageView);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            // currentIndex starts at 1 and wraps at 2, so with two frames the ticks after start
            // show 1, 0, 1, 0 and so on.
            if (currentIndex >= images.length) {
                currentIndex = 0;
            }
            imageView.setImageResource(images[currentIndex++]);
            // Rescheduling depends on isPlaying, so once stop clears it, a tick already running
            // does not post again.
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
        // The assignment inside the index both resets currentIndex to 1 and selects that frame, so
        // the next start begins from the same state as a new view.
        imageView.setImageResource(images[(currentIndex = images.length - 1)]);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

}
