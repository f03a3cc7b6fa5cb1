/*
 * Connects an UpdateUserInfoActivity to the views found under a source view, and sends the
 * nickname edits and the check changes of two radio buttons to the activity's handlers. The
 * constructor fills the activity's view fields and attaches the listeners. It also keeps the
 * nickname view, its watcher and both radio buttons in its own fields so that unbind can detach
 * exactly those listeners. unbind must follow the constructor and may run only once; a second call
 * throws.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendabex.student.ai.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UpdateUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  public UpdateUserInfoActivity target;

  public View nickNameView;

  /**
   * Kept so unbind can pass this same watcher instance to removeTextChangedListener.
   */
  public TextWatcher nickNameTextWatcher;

  public View firstRadioButton;

  public View secondRadioButton;

  @UiThread
  public UpdateUserInfoActivity_ViewBinding(final UpdateUserInfoActivity target, View source) {
    this.target = target;

    // Each required lookup fails when the view is absent, and the quoted description names the
    // field or method in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", RoundedImageView.class);
    View view;
    // One lookup serves both the field and the watcher, so the view is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'nickName' and method 'onNickNameTextChanged'");
    target.nickName = Utils.castView(view, R.id.et_name, "field 'nickName'", AppCompatEditText.class);
    nickNameView = view;
    nickNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only afterTextChanged forwards, handing the activity the full Editable after each edit is
      // applied.
      @Override
      public void afterTextChanged(Editable s) {
        target.onNickNameTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(nickNameTextWatcher);
    target.trueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'trueName'", AppCompatEditText.class);
    target.birthday = Utils.findRequiredViewAsType(source, 2131230784, "field 'birthday'", AppCompatTextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'location'", AppCompatTextView.class);
    target.genderGroup = Utils.findRequiredViewAsType(source, 2131230954, "field 'genderGroup'", RadioGroup.class);
    // This button is looked up only for its listener; no activity field receives it.
    view = Utils.findRequiredView(source, 2131230956, "method 'onRadioCheck'");
    firstRadioButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    // Both buttons call the same handler, which tells them apart by the buttonView argument.
    view = Utils.findRequiredView(source, R.id.rb_female, "method 'onRadioCheck'");
    secondRadioButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the null check above catches any later unbind
    // call.
    this.target = null;

    target.avatar = null;
    target.nickName = null;
    target.trueName = null;
    target.birthday = null;
    target.location = null;
    target.genderGroup = null;

    ((TextView) nickNameView).removeTextChangedListener(nickNameTextWatcher);
    nickNameTextWatcher = null;
    nickNameView = null;
    ((CompoundButton) firstRadioButton).setOnCheckedChangeListener(null);
    firstRadioButton = null;
    ((CompoundButton) secondRadioButton).setOnCheckedChangeListener(null);
    secondRadioButton = null;
  }
}
