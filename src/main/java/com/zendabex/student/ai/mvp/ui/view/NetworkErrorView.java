/*
 * A frame layout that inflates the network-error layout into itself, binds a title and two text
 * buttons, and routes button clicks to listeners supplied by the caller. Every constructor repeats
 * the same inflate, bind and click registration, so the views are ready before any setter runs.
 * Clicks reach onClick through RxViewUtils with this view as the handler, and onClick dispatches
 * by id to the retry or back listener.
 */
package com.zendabex.student.ai.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

public class NetworkErrorView extends FrameLayout implements RxViewUtils.Action1<View> {

  @BindView(R.id.title_text)
  AppCompatTextView titleText;
  @BindView(R.id.btn_retry)
  AppCompatTextView btnRetry;
  @BindView(R.id.btn_back)
  AppCompatTextView btnBack;

  /**
   * Both listeners start null; a click on a button whose listener is unset does nothing.
   */
  public OnClickListener onRetryClickListener;
  public OnClickListener onBackClickListener;

  public NetworkErrorView(Context context) {
    super(context);
    // Inflating with attachToRoot true adds the layout as this view's child, and bind then looks
    // the ids up in that tree.
    ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_network_error, this, true));
    // Must follow bind, because btnRetry and btnBack stay null until bind assigns them.
    RxViewUtils.setOnClickListeners(this, btnRetry, btnBack);
  }

  public NetworkErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_network_error, this, true));
    RxViewUtils.setOnClickListeners(this, btnRetry, btnBack);
  }

  public NetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_network_error, this, true));
    RxViewUtils.setOnClickListeners(this, btnRetry, btnBack);

  }

  @Override
  public void onClick(View v) {
    // Any id other than the two buttons falls through with no effect.
    switch (v.getId()) {
      case R.id.btn_retry:
        if (null != onRetryClickListener) {
          onRetryClickListener.onClick(v);
        }
        break;
      case R.id.btn_back:
        if (null != onBackClickListener) {
          onBackClickListener.onClick(v);
        }
        break;
    }
  }

  /**
   * Safe to call any time after construction, since every constructor binds titleText.
   */
  public void setTitleText(String titleTextStr) {
    titleText.setText(titleTextStr);
  }

  public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
    this.onRetryClickListener = onRetryClickListener;
  }

  public void setOnBackClickListener(OnClickListener onBackClickListener) {
    this.onBackClickListener = onBackClickListener;
  }
}
