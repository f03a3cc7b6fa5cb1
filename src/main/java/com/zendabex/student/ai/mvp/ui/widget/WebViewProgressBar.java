/*
 * Draws a page-loading bar as a single filled rectangle starting at the left edge. Size and colour
 * come from XML attributes with defaults. setNormalProgress stores a new value and schedules a
 * redraw. onDraw scales the stored progress against the width that onMeasure last computed.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zendabex.student.ai.R;

import lib.base.util.AppUtils;

public class WebViewProgressBar extends View {
    public int curProgress;
    public int max;
    public int progressHeight;
    public int progressColor;

    public int measuredHeight;
    public int measuredWidth;
    public Context context;

    public Paint paint;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Defaults apply when an attribute is absent: max 100, progress 0, height 8 and colour
        // yellow1. The TypedArray is recycled right after reading, as the framework requires.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.WebViewProgressBar);
        max = typedArray.getInt(R.styleable.WebViewProgressBar_max, 100);
        curProgress = typedArray.getInt(R.styleable.WebViewProgressBar_progress, 0);
        progressHeight = typedArray.getInt(R.styleable.WebViewProgressBar_progressHeight, 8);
        progressColor = typedArray.getColor(R.styleable.WebViewProgressBar_progressColor, getResources().getColor(R.color.yellow1));

        typedArray.recycle();

        // One Paint is reused for every draw, and its colour is fixed here, so later changes to
        // progressColor do not recolour the bar.
        paint = new Paint();

        paint.setColor(progressColor);

    }

    public int getCurProgress() {
        return curProgress;
    }

    public int getMax() {
        return this.max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setNormalProgress(int progress) {
        curProgress = 0;
        curProgress = progress;
        // postInvalidate queues the redraw through the view's handler, so this may be called off
        // the UI thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Progress is read as a percentage of measuredWidth. With curProgress 40 and a width of
        // 1000 px, the rectangle spans 0 to 400 horizontally and 0 to progressHeight pixels
        // vertically.
        float currX = curProgress / 100f * measuredWidth;
        float currY = progressHeight;

        canvas.drawRect(0,0,currX,currY,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width: an exact spec is used as given, an at-most spec becomes 300 dp, and an
        // unspecified spec takes its size value. Height: an exact spec is used as given, and an
        // at-most spec becomes progressHeight dp.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = AppUtils.dpToPx(context, 300);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = AppUtils.dpToPx(context, progressHeight);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
