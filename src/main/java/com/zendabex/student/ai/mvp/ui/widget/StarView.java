/*
 * A three-star rating widget: each constructor inflates a star layout into this FrameLayout, binds
 * the three star image views, and then clears them all. Callers pass a score to setStar, which
 * sets the selected state of star1, star2 and star3 from left to right.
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

public class StarView extends FrameLayout {

    @BindView(R.id.star1)
    AppCompatImageView star1;
    @BindView(R.id.star2)
    AppCompatImageView star2;
    @BindView(R.id.star3)
    AppCompatImageView star3;

    public StarView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With attachToRoot true, inflate adds the layout to this view and returns this view itself.
     * ButterKnife.bind(viewContent) then fills the star fields, which must happen before
     * setStar(0) touches them.
     */
    private void init (Context context) {
        View viewContent = LayoutInflater.from(context).inflate(R.layout.layout_star, this, true);
        ButterKnife.bind(viewContent);
        setStar(0);
    }

    /**
     * The number of selected stars equals the score, capped at three. For example, 2 selects star1
     * and star2. Any other value, whether 3, 10 or negative, falls to default and selects all
     * three.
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
