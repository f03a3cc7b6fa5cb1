/*
 * Shows an image inside a circular progress ring. The constructor inflates the layout, styles a
 * CircleSeekBar as a 2dp ring with no pointer and a range of 0 to 360, and setArc moves its
 * progress. Click listeners set on this widget go to the inner image. Touch handling consumes move
 * events here and shifts up events horizontally before the RelativeLayout's own handling sees
 * them.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;

import io.feeeei.circleseekbar.CircleSeekBar;

/**
 * 文件名：TransitionView <p>
 * 类描述：渐变view <p>
 */
public class TransitionView extends RelativeLayout {

    ImageView image;
    CircleSeekBar seekBar;

    public TransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.ui_transitionview, this);
        image = view.findViewById(R.id.image);
        seekBar = view.findViewById(R.id.seekbar);
        seekBar.setReachedColor(getResources().getColor(R.color.c_2dc9ff));
        seekBar.setUnreachedColor(getResources().getColor(R.color.c_b1d1f2));
        seekBar.setReachedWidth(ArmsUtils.dip2px(context, 2));
        seekBar.setUnreachedWidth(ArmsUtils.dip2px(context, 2));
        seekBar.setPointerRadius(0);
        // With a maximum of 360, the process passed to setArc reads as degrees of the range: 90 is
        // a quarter of it.
        seekBar.setMaxProcess(360);
        // The bar is disabled, so its progress is changed through setArc.
        seekBar.setEnabled(false);
    }

    public void setArc(int process) {
        seekBar.setCurProcess(process);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        image.setOnClickListener(l);
    }

    /**
     * Holds the X of the last ACTION_DOWN relative to this view. MOVE and UP events of the same
     * gesture compare against it.
     */
    float lastX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getX() - lastX <= 0) {

                }
                // Every move is consumed here and never passed to the superclass, whatever its
                // direction.
                return true;
            case MotionEvent.ACTION_UP:
                // Both branches move the up event to one pixel right of the down point. For
                // example, a down at 100 followed by an up at 40 or at 160 reaches the superclass
                // as an up at 101.
                if (event.getX() - lastX <= 0) {
                    event.setLocation(lastX + 1, event.getY());
                } else {
                    event.setLocation(lastX + 1, event.getY());
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
