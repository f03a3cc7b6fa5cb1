/*
 * Plays by posting a single Runnable, nextFrame, to the view's own message queue, which advances
 * frameIndex and shows that frame. start, pause, resume and setData start or remove that Runnable,
 * while the running flag guards against a stale post. Decoded drawables are cached per resource id
 * for as long as the frame list stays the same.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame-by-frame animation from a list of drawable frames, shown one after the other every 50 ms,
 * once or in a loop. It can be paused and resumed with the screen.
 */
public class AnimationView extends AppCompatImageView {

    /**
     * 50 ms per frame is 20 frames per second; 10 frames take about half a second.
     */
    private static final long FRAME_DURATION = 50;

    private final List<AnimData> frames = new ArrayList<>();
    /**
     * Keyed by resource id, so a frame repeated in the list or replayed in a loop is loaded only
     * once; setData empties it.
     */
    private final SparseArray<Drawable> cache = new SparseArray<>();
    private boolean isRepeat;
    private boolean running;
    /**
     * Index of the frame on screen; pause keeps it so resume can go on from there.
     */
    private int frameIndex;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Guards against a post that was already queued when running was cleared.
            if (!running || frames.isEmpty()) {
                return;
            }
            frameIndex++;
            if (frameIndex >= frames.size()) {
                if (!isRepeat) {
                    // A single run stops on its last frame.
                    frameIndex = frames.size() - 1;
                    running = false;
                    return;
                }
                // Example: with 3 frames and repeat on, the shown index goes 0, 1, 2, 0, 1, and so
                // on.
                frameIndex = 0;
            }
            showFrame(frameIndex);
            postDelayed(this, FRAME_DURATION);
        }
    };

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The frames in playing order; shows the first one straight away.
     */
    public void setData(List<AnimData> data) {
        // Stopped first so that a pending post cannot index into the new, possibly shorter list.
        stopRunning();
        frames.clear();
        cache.clear();
        if (data != null) {
            frames.addAll(data);
        }
        frameIndex = 0;
        if (!frames.isEmpty()) {
            showFrame(0);
        }
    }

    public void setIsRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    /**
     * Plays from the first frame.
     */
    public void start() {
        // Removing the pending post first keeps two posts from running together at double speed
        // after repeated starts.
        stopRunning();
        if (frames.isEmpty()) {
            return;
        }
        frameIndex = 0;
        showFrame(0);
        running = true;
        postDelayed(nextFrame, FRAME_DURATION);
    }

    public void pause() {
        stopRunning();
    }

    /**
     * Goes on from the frame where pause stopped.
     */
    public void resume() {
        if (running || frames.isEmpty()) {
            return;
        }
        // A single run already on its last frame stays there; only start replays it.
        if (!isRepeat && frameIndex >= frames.size() - 1) {
            return;
        }
        running = true;
        postDelayed(nextFrame, FRAME_DURATION);
    }

    private void stopRunning() {
        running = false;
        removeCallbacks(nextFrame);
    }

    private void showFrame(int index) {
        // Despite its name, filePath is read as a drawable resource id here.
        int resId = frames.get(index).filePath;
        Drawable drawable = cache.get(resId);
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), resId);
            cache.put(resId, drawable);
        }
        setImageDrawable(drawable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The post is removed on detach; a later resume or start posts it again.
        stopRunning();
        super.onDetachedFromWindow();
    }

    /**
     * One frame: filePath is the drawable resource id of the picture.
     */
    public static class AnimData {
        public int filePath;
    }
}
