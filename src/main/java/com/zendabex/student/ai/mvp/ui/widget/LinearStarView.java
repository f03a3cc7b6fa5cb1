/*
 * Creates three image views once in init and then changes them only through two methods. setSize
 * replaces their layout parameters, and setStar swaps their drawables. Either may be called in any
 * order after construction.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendabex.student.ai.R;

/**
 * A row of three stars for a score of 0 to 3: the first score stars are lit, the rest grey.
 * Stars are 16dp with 3dp between them until setSize changes that.
 */
public class LinearStarView extends LinearLayout {

    private static final int STAR_COUNT = 3;

    private final AppCompatImageView[] stars = new AppCompatImageView[STAR_COUNT];

    public LinearStarView(Context context) {
        super(context);
        init(context);
    }

    public LinearStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i] = new AppCompatImageView(context);
            // FIT_CENTER keeps the star's proportions inside whatever square setSize gives it.
            stars[i].setScaleType(AppCompatImageView.ScaleType.FIT_CENTER);
            addView(stars[i]);
        }
        float density = getResources().getDisplayMetrics().density;
        // Defaults in dp are turned into pixels; at density 3 that gives 48 px stars with 9 px
        // gaps.
        setSize(Math.round(16 * density), Math.round(3 * density));
        setStar(0);
    }

    /**
     * starSize is the width and height of each star, space the gap between two stars, both in
     * pixels.
     */
    public void setSize(int starSize, int space) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // New parameters are set on every call, replacing the ones from init, and the first
            // star never gets a left margin.
            LayoutParams params = new LayoutParams(starSize, starSize);
            params.leftMargin = i == 0 ? 0 : space;
            stars[i].setLayoutParams(params);
        }
    }

    /**
     * Lights the first star stars; below 0 lights none, above 3 lights all.
     */
    public void setStar(int star) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Every call resets all three drawables, so a lower score also greys stars that were
            // lit before; e.g. 1 gives lit, grey, grey.
            stars[i].setImageResource(i < star ? R.mipmap.star : R.mipmap.star_gray);
        }
    }
}
