/*
 * A large three-star rating widget that inflates layout_star_large instead of layout_star and
 * otherwise behaves the same as StarView. Each constructor inflates, binds the three star views
 * and clears them, and setStar marks the stars selected from left to right.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendabex.student.ai.R;

public class StarViewLarge extends FrameLayout {

    @BindView(R.id.star1)
    AppCompatImageView star1;
    @BindView(R.id.star2)
    AppCompatImageView star2;
    @BindView(R.id.star3)
    AppCompatImageView star3;

    public StarViewLarge(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StarViewLarge(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarViewLarge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true returns this view, so binding viewContent fills this
     * widget's own star fields. setStar(0) can only run once that binding has happened, or the
     * fields are still null.
     */
    private void init (Context context) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.layout_star_large, this, true);
        ButterKnife.bind(viewContent);
        setStar(0);
    }

    /**
     * Selected stars equal the score, capped at three. For example, 1 selects only star1. Values
     * above 2, and also negative values, reach default and select all three stars.
     */
    public void setStar(int score) {
        switch (score) {
            case 0:
                star1.setSelected(false);
                star2.setSelected(false);
                star3.setSelected(false);
                break;
            case 1:
                star1.setSelected(true);
                star2.setSelected(false);
                star3.setSelected(false);
                break;
            case 2:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(false);
                break;
            default:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                break;
        }
    }
}
