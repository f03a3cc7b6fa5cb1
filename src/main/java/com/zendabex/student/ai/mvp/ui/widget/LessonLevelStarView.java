/*
 * Builds a row of three image views once, at construction, and afterwards only swaps their
 * drawables through setStar.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendabex.student.ai.R;

/**
 * The three small stars under a finished node of the lesson road, in the road's full/empty star
 * style: the first star stars are full.
 */
public class LessonLevelStarView extends LinearLayout {

    private static final int STAR_COUNT = 3;

    private final AppCompatImageView[] stars = new AppCompatImageView[STAR_COUNT];

    public LessonLevelStarView(Context context) {
        super(context);
        init(context);
    }

    public LessonLevelStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LessonLevelStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are fixed in dp and turned into pixels; e.g. at density 2.625 a star is
        // round(36.75) = 37 px and the gap round(5.25) = 5 px.
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(14 * density);
        int space = Math.round(2 * density);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i] = new AppCompatImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            // The gap goes before every star except the first, so the row has no space at its
            // ends.
            params.leftMargin = i == 0 ? 0 : space;
            addView(stars[i], params);
        }
        // All stars start empty until a caller sets a count.
        setStar(0);
    }

    /**
     * Fills the first star stars (0 to 3; more fills all, less fills none).
     */
    public void setStar(int star) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star is decided by i < star, so star 2 gives full, full, empty.
            stars[i].setImageResource(i < star ? R.mipmap.ic_star_full : R.mipmap.ic_star_empty);
        }
    }
}
