/*
 * A recording control panel that inflates its own layout and switches between an idle state, with
 * buttons shown and the wave hidden, and a recording state, with buttons hidden and the wave
 * animating, through start() and stop(). The flags set by showLeft() and showRight() decide which
 * side buttons stop() brings back. Clicks from all four children arrive in onClick, which forwards
 * each one to its listener only if a listener is set and, for the side buttons and the wave, only
 * while that child is visible.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendabex.student.ai.R;

public class RecorderView extends FrameLayout implements View.OnClickListener {

    private VoiceImageView btnLeft;
    private VoiceImageView btnRight;
    private AppCompatImageView btnMiddle;
    private WaveLineView waveLine;
    private TextView recordHintTextView;
    private TextView recordingHintTextView;
    private OnVoiceImageViewClickListener onLeftViewClickListener;
    private OnVoiceImageViewClickListener onRightViewClickListener;
    private OnWaveLineClickListener onWaveLineClickListener;
    private OnClickListener onMiddleClickListener;
    /**
     * Set only by showLeft(), so stop() restores the left button only when the last call passed
     * true; it defaults to false, so after a start/stop cycle the button stays hidden until
     * showLeft(true) is called.
     */
    private boolean showLeft;
    private boolean showRight;

    public RecorderView(Context context) {
        this(context, null);
    }

    public RecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // With attachToRoot true the inflated children join this FrameLayout, and the lookups
        // below search them; every public method dereferences these fields, so init() must finish
        // first.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_recorder, this, true);
        btnLeft = root.findViewById(R.id.btn_left);
        btnRight = root.findViewById(R.id.btn_right);
        btnMiddle = root.findViewById(R.id.btn_middle);
        waveLine = root.findViewById(R.id.waveLine);
        recordHintTextView = root.findViewById(R.id.recordHintText);
        recordingHintTextView = root.findViewById(R.id.recordingHintText);
        // Each side button gets two images and the one it shows while idle; playLeft and playRight
        // later start and stop it.
        btnLeft.setImages(R.mipmap.ic_recorder_left1, R.mipmap.ic_recorder_left2);
        btnLeft.setIdleResId(R.mipmap.ic_recorder_left1);
        btnRight.setImages(R.mipmap.ic_recorder_right1, R.mipmap.ic_recorder_right2);
        btnRight.setIdleResId(R.mipmap.ic_recorder_right1);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnMiddle.setOnClickListener(this);
        waveLine.setOnClickListener(this);
    }

    /**
     * Side buttons are hidden with INVISIBLE rather than GONE, so they keep their space and the
     * layout does not shift while recording.
     */
    public void start() {
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight.setVisibility(View.INVISIBLE);
        btnMiddle.setVisibility(View.INVISIBLE);
        waveLine.setVisibility(View.VISIBLE);
        // Only a VISIBLE hint is hidden here, and stop() restores only an INVISIBLE one, so a hint
        // made GONE by empty text stays hidden across start/stop cycles.
        if (recordHintTextView.getVisibility() == View.VISIBLE) {
            recordHintTextView.setVisibility(View.INVISIBLE);
        }

        waveLine.startAnim();
    }


    /**
     * 设置音量大小
     */
    public void setVolume(int volume) {
        // The value goes straight to the wave line, with no range check here.
        waveLine.setVolume(volume);
    }

    /**
     * The middle button always reappears, while the side buttons reappear only if their show flags
     * are true.
     */
    public void stop() {
        if (this.showLeft) {
            btnLeft.setVisibility(View.VISIBLE);
        }
        if (this.showRight) {
            btnRight.setVisibility(View.VISIBLE);
        }
        if (recordHintTextView.getVisibility() == View.INVISIBLE) {
            recordHintTextView.setVisibility(View.VISIBLE);
        }
        btnMiddle.setVisibility(View.VISIBLE);
        waveLine.setVisibility(View.INVISIBLE);
        waveLine.stopAnim();
    }


    public void enableLeft(boolean enable) {
        btnLeft.setEnabled(enable);
        // A disabled button stays visible but is drawn at half opacity, unlike showLeft(false),
        // which hides it.
        btnLeft.setAlpha(enable ? 1f : 0.5f);
    }

    public void enableRight(boolean enable) {
        btnRight.setEnabled(enable);
        btnRight.setAlpha(enable ? 1f : 0.5f);
    }

    public void enableMiddle(boolean enable) {
        btnMiddle.setEnabled(enable);
        btnMiddle.setAlpha(enable ? 1f : 0.5f);
    }

    public void showLeft(boolean show) {
        this.showLeft = show;
        btnLeft.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // Showing also enables and hiding also disables, so showLeft(true) undoes an earlier
        // enableLeft(false).
        btnLeft.setEnabled(show);
    }

    public void showRight(boolean show) {
        this.showRight = show;
        btnRight.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        btnRight.setEnabled(show);
    }

    public void showMiddle(boolean show) {
        btnMiddle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        btnMiddle.setEnabled(show);
    }

    public void playLeft(boolean play) {
        if (play) {
            btnLeft.start();
        } else {
            btnLeft.stop();
        }
    }

    public void playRight(boolean play) {
        if (play) {
            btnRight.start();
        } else {
            btnRight.stop();
        }
    }

    public void setRecordHintText(CharSequence hintText) {
        // Null or empty text hides the hint with GONE, which removes its space; any other text
        // makes it visible and sets it.
        if (TextUtils.isEmpty(hintText)) {
            recordHintTextView.setVisibility(View.GONE);
        } else {
            recordHintTextView.setVisibility(View.VISIBLE);
            recordHintTextView.setText(hintText);
        }
    }

    public void setRecordingHintText(CharSequence hintText) {
        if (TextUtils.isEmpty(hintText)) {
            recordingHintTextView.setVisibility(View.GONE);
        } else {
            recordingHintTextView.setVisibility(View.VISIBLE);
            recordingHintTextView.setText(hintText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // The left listener receives the typed VoiceImageView rather than a plain View.
                if (btnLeft.getVisibility() == View.VISIBLE) {
                    if (onLeftViewClickListener != null) {
                        onLeftViewClickListener.onClick(btnLeft);
                    }
                }
                break;
            case R.id.btn_right:
                if (btnRight.getVisibility() == View.VISIBLE) {
                    if (onRightViewClickListener != null) {
                        onRightViewClickListener.onClick(btnRight);
                    }
                }
                break;
            // Unlike the other cases, the middle button has no visibility check, and its listener
            // gets the clicked view itself.
            case R.id.btn_middle:
                if (null != onMiddleClickListener) {
                    onMiddleClickListener.onClick(v);
                }
                break;
            case R.id.waveLine:
                if (waveLine.getVisibility() == VISIBLE) {
                    if (onWaveLineClickListener != null) {
                        onWaveLineClickListener.onClick(waveLine);
                    }
                }
                break;
        }
    }

    public void setOnLeftViewClickListener(OnVoiceImageViewClickListener onLeftViewClickListener) {
        this.onLeftViewClickListener = onLeftViewClickListener;
    }

    public void setOnRightViewClickListener(OnVoiceImageViewClickListener onRightViewClickListener) {
        this.onRightViewClickListener = onRightViewClickListener;
    }

    public void setOnWaveLineClickListener(OnWaveLineClickListener onWaveLineClickListener) {
        this.onWaveLineClickListener = onWaveLineClickListener;
    }

    public void setOnMiddleClickListener(OnClickListener onMiddleClickListener) {
        this.onMiddleClickListener = onMiddleClickListener;
    }

    public interface OnVoiceImageViewClickListener {
        void onClick(VoiceImageView view);
    }

    public interface OnWaveLineClickListener {
        void onClick(WaveLineView view);
    }
}
