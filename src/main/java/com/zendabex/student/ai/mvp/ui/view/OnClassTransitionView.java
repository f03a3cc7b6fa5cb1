/*
 * A frame layout that shows one guide screen: it inflates its layout into itself, binds a title,
 * subtitle and image, and setUp fills them from resource ids. The constructor's context is kept
 * for string lookups and for Glide. Bindings are released when the view leaves the window, so
 * setUp must run before detach, while the fields are still bound.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zendabex.student.ai.R;

public class OnClassTransitionView extends FrameLayout {
    private Context mContext;
    private Unbinder unbinder;

    public OnClassTransitionView(Context context) {
        super(context);
        this.mContext = context;
        unbinder = ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_onclass_transition_view, this, true));
    }

    public OnClassTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        unbinder = ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_onclass_transition_view, this, true));
    }

    public OnClassTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        unbinder = ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_onclass_transition_view, this, true));
    }

    /**
     * Declared after the constructors but still assigned by the bind call each constructor makes.
     */
    @BindView(R.id.guide_title)
    AppCompatTextView guideTitle;
    @BindView(R.id.guide_subtitle)
    AppCompatTextView guideSubtitle;
    @BindView(R.id.guide_img)
    AppCompatImageView guideImg;

    /**
     * title, subtitle and guideImgRes are resource ids. When step is -1 the subtitle text is left
     * as the layout has it; otherwise step and the subtitle string fill the
     * lesson_onclass_step_subtitle format, so step 2 gives that template with 2 and the subtitle
     * text substituted.
     */
    public void setUp(int step, int title, int subtitle, int guideImgRes) {
        guideTitle.setText(mContext.getResources().getString(title));
        if (step != -1) {
            guideSubtitle.setText(mContext.getResources().getString(R.string.lesson_onclass_step_subtitle, step, mContext.getString(subtitle)));
        }
        // Glide loads the drawable resource into guideImg asynchronously, tied to mContext.
        Glide.with(mContext).load(guideImgRes).into(guideImg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases the views; afterwards guideTitle, guideSubtitle and guideImg are
        // null.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }
}
