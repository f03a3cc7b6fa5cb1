/*
 * start books run through the drawable's callback one frameDuration ahead, and each run advances
 * frameIndex, invalidates and books the next, until stop clears running and ends the chain. draw
 * pulls the current frame through getFrame, which decodes on first use into the frames cache, and
 * scales it into the bounds. setVisible pauses the chain while hidden and restarts the delay when
 * shown again.
 */
package com.zendabex.student.ai.view.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Drawable that plays a list of image resources as a looping frame animation, one frame every
 * frameDuration milliseconds, between start and stop. Frames are decoded when first shown and
 * kept for the next loops.
 */
public class FrameAnimDrawable extends Drawable implements Animatable, Runnable {

    private final int frameDuration;
    private final int[] frameIds;
    private final Resources resources;
    /**
     * Decoded frames by index; nothing here removes them, so every frame shown stays in memory for
     * the drawable's life.
     */
    private final SparseArray<Bitmap> frames = new SparseArray<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect source = new Rect();

    private int frameIndex;
    private boolean running;

    public FrameAnimDrawable(int frameDuration, int[] frameIds, Resources resources) {
        // A zero or negative duration still gives a delay of 1 ms between frames.
        this.frameDuration = Math.max(1, frameDuration);
        // A null array becomes empty: start then refuses to run and getFrame returns null, so
        // nothing is drawn.
        this.frameIds = frameIds != null ? frameIds : new int[0];
        this.resources = resources;
    }

    private Bitmap getFrame(int index) {
        if (frameIds.length == 0) {
            return null;
        }
        Bitmap bitmap = frames.get(index);
        if (bitmap == null) {
            // A failed decode is not cached and is tried again on the next call.
            bitmap = BitmapFactory.decodeResource(resources, frameIds[index]);
            if (bitmap != null) {
                frames.put(index, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getFrame(frameIndex);
        if (bitmap == null) {
            return;
        }
        source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The whole bitmap is stretched into the bounds, without keeping its aspect ratio.
        canvas.drawBitmap(bitmap, source, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap bitmap = getFrame(0);
        // Frame 0 sets the size, scaled to the display density; -1 reports no intrinsic size when
        // it cannot be decoded.
        return bitmap == null ? -1 : bitmap.getScaledWidth(resources.getDisplayMetrics());
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap bitmap = getFrame(0);
        return bitmap == null ? -1 : bitmap.getScaledHeight(resources.getDisplayMetrics());
    }

    @Override
    public void start() {
        // frameIndex is not reset, so a restart goes on from the frame last shown; the first
        // change comes one frameDuration after start.
        if (running || frameIds.length == 0) {
            return;
        }
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration);
    }

    @Override
    public void stop() {
        running = false;
        // Removes the booked run; run also checks running, so a run that fires anyway does
        // nothing.
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Shows the next frame and books the one after it.
     */
    @Override
    public void run() {
        if (!running) {
            return;
        }
        // Wraps around: with 3 frames the index goes 0, 1, 2, 0. The length is non-zero here
        // because start refuses an empty list.
        frameIndex = (frameIndex + 1) % frameIds.length;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // A hidden drawable stops booking frames; it goes on when shown again.
        if (!visible) {
            // running stays true, so isRunning still reports true while hidden.
            unscheduleSelf(this);
        } else if (running && changed) {
            // Unscheduling first keeps a single run booked, so frames do not come twice as fast.
            unscheduleSelf(this);
            scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, whatever the frames contain, so what lies behind is still drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
