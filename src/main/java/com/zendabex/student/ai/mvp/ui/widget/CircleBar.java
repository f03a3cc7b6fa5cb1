/*
 * Draws a square ring-shaped progress gauge and animates it toward a target step count. A caller
 * sets the maximum with setMaxstepnumber, then calls update with a target step and a duration.
 * update starts a BarAnimation whose applyTransformation runs each frame, writes the sweep angle,
 * percentage and current step into fields of the enclosing view, and schedules a redraw. onDraw
 * reads only the sweep angle; onMeasure must run first to give the ring its stroke width and
 * bounds.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CircleBar extends View {
    private Paint mColorWheelPaint;
    private Paint mColorWheelPaintCentre;
    private int[] mColors;
    private RectF mColorWheelRectangle = new RectF();
    private Paint mDefaultWheelPaint;
    private float mPercent;
    private float mSweepAnglePer;
    private int stepnumbernow;  //当前步数
    private int stepnumber;//需要显示到的步数
    private int stepnumbermax = 12; // 最大步数
    /**
     * US symbols make the decimal separator a period, which Float.parseFloat needs; the pattern
     * keeps one decimal, so 25 formats as "25.0".
     */
    private DecimalFormat fnum = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
    private Context context;

    public CircleBar(Context context) {
        super(context);
        this.context = context;
        init(null,0);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public CircleBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle){
        mColors = new int[] { 0xFF6BB7ED, 0xFF47D9CE, 0xFF56CADC };
        new SweepGradient(0, 0, mColors, null);
        mColorWheelPaint = new Paint();
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeCap(Paint.Cap.ROUND);
        mColorWheelPaint.setAntiAlias(true);

        mColorWheelPaintCentre = new Paint();
        mColorWheelPaintCentre.setStyle(Paint.Style.STROKE);
        mColorWheelPaintCentre.setStrokeCap(Paint.Cap.SQUARE);
        mColorWheelPaintCentre.setAntiAlias(true);

        anim = new BarAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas){
        canvas.drawArc(mColorWheelRectangle, 0, 360, false, mColorWheelPaintCentre);
        // Angles run clockwise from three o'clock, so 270 starts the progress arc at twelve
        // o'clock; it is drawn after the full track so it covers it.
        canvas.drawArc(mColorWheelRectangle, 270, mSweepAnglePer, false, mColorWheelPaint);
    }

    private float pressExtraStrokeWidth;
    private float circleStrokeWidth;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int minw = getSuggestedMinimumWidth();
        int width = getDefaultSize(minw, widthMeasureSpec);

        int minH = getSuggestedMinimumHeight();
        int height = getDefaultSize(minH, heightMeasureSpec);

        int min = Math.min(width, height);
        setMeasuredDimension(min, min);

        // Sizes are designed for a 500-pixel side: at 1000 the stroke is 30 and the extra margin
        // 4, so the arc rectangle spans 34 to 966 and the half of the stroke lying outside it
        // still fits in the view.
        circleStrokeWidth = Textscale(15f, min);
        pressExtraStrokeWidth = Textscale(2f, min);
        mColorWheelRectangle.set(circleStrokeWidth + pressExtraStrokeWidth, circleStrokeWidth + pressExtraStrokeWidth,
                min - circleStrokeWidth - pressExtraStrokeWidth, min - circleStrokeWidth - pressExtraStrokeWidth);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);
        mColorWheelPaintCentre.setStrokeWidth(circleStrokeWidth);
    }

    private BarAnimation anim;

    public void update(int step, int time) {
        this.stepnumber = step;
        anim.setDuration(time);
        this.startAnimation(anim);
    }

    public class BarAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            if(interpolatedTime < 1.0f) {
                // With stepnumber 6, stepnumbermax 12 and interpolatedTime 0.5 this gives percent
                // 25.0, a sweep of 90 degrees and a current step of 3.
                mPercent = Float.parseFloat(fnum.format(stepnumber*interpolatedTime*100/stepnumbermax));
                mSweepAnglePer = stepnumber * interpolatedTime * 360 / stepnumbermax;

                stepnumbernow =(int) (stepnumber*interpolatedTime);
            } else {
                mPercent = Float.parseFloat(fnum.format(stepnumber * 100.0f / stepnumbermax));
                // The final frame uses the exact target; this is integer arithmetic, so
                // stepnumbermax must not be zero.
                mSweepAnglePer = stepnumber * 360/stepnumbermax;
                stepnumbernow = stepnumber;
            }
            postInvalidate();
        }
    }

    public void setMaxstepnumber(int Maxstepnumber) {
        this.stepnumbermax = Maxstepnumber;
    }

    public void setColor(int colorr, int colorg, int colorb) {
        mColorWheelPaint.setColor(Color.rgb(colorr, colorg, colorb));
    }
    public void setColor(int color) {
        mColorWheelPaint.setColor(color);
        postInvalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the track ring drawn under the progress arc, not the view's own background.
        mColorWheelPaintCentre.setColor(color);
        postInvalidate();
    }

    public void setAnimationTime(int time) {
        // Integer arithmetic scales the duration by the target's share of the maximum: time 1000,
        // step 6, max 12 gives 500 ms. update sets its own duration, so this value holds only
        // until the next update call.
        this.anim.setDuration(time*stepnumber/stepnumbermax);
    }

    /**
     * 根据控件的尺寸缩放文字的大小
     * @param textscale 要截取的文字大小
     * @param viewwidth view的宽度
     */
    public float Textscale(float textscale,float viewwidth) {
        return textscale/500f*viewwidth;
    }
}
