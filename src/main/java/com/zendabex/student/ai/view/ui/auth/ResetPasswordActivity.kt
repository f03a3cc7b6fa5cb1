/*
 * Resets a password from a phone number, a captcha and a new password. The view model drives the
 * screen through LiveData: toasts, loading-dialog show and dismiss events, and a captcha countdown
 * that locks the send button. The activity only calls requestCaptcha and resetPassword. One
 * TextWatcher on all three inputs re-runs the validity check after every edit to enable the
 * confirm button, and the same check runs again on click. When the reset succeeds, the callback
 * given to resetPassword shows a toast and closes the screen.
 */
package com.zendabex.student.ai.view.ui.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.zendabex.baselibrary.extensions.hideSoftInput
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityResetPasswordBinding
import com.zendabex.student.ai.mvp.ui.widget.AsteriskPasswordTransformationMethod
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Sets a new password with a captcha sent to the phone. Opened from the login page and from the
 * settings page, without extras; a signed-in user's phone number is filled in.
 */
class ResetPasswordActivity : BaseActivity() {

    private val binding: ActivityResetPasswordBinding by binding(R.layout.activity_reset_password)

    private lateinit var viewModel: ResetPasswordViewModel

    private var loading: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel<ResetPasswordViewModel>().apply {
            toastLiveData.observe(this@ResetPasswordActivity) {
                it?.let { msg -> toast(msg) }
            }
            loadingChange.showDialog.observe(this@ResetPasswordActivity) {
                // The dialog is built on the first show event, from the value that event carries.
                // It is kept until a dismiss event arrives.
                if (loading == null) {
                    loading = LoadingDialog(it)
                }
                // A repeated show event while the dialog is up is ignored, so it is never shown
                // twice.
                if (loading!!.isShowing) {
                    return@observe
                }
                loading!!.show(supportFragmentManager)
            }
            loadingChange.dismissDialog.observe(this@ResetPasswordActivity) {
                loading?.dismiss()
                // Dropped on dismiss, so the next show event builds a new dialog from its own
                // value.
                loading = null
            }
            captchaTimerLiveData.observe(this@ResetPasswordActivity) {
                // While the countdown runs the button shows the seconds left and cannot be tapped.
                if (it > 0) {
                    // Example: the value 42 puts 42 seconds into the label in grey and disables
                    // the button. A value of 0 or less restores the blue label and re-enables it.
                    binding.captchaButton.text = "${it}s后重新获取"
                    binding.captchaButton.setTextColor(ContextCompat.getColor(this@ResetPasswordActivity, R.color.c_80adaeb0))
                    binding.captchaButton.isEnabled = false
                } else {
                    binding.captchaButton.text = "重新获取验证码"
                    binding.captchaButton.setTextColor(ContextCompat.getColor(this@ResetPasswordActivity, R.color.c_0fb3fe))
                    binding.captchaButton.isEnabled = true
                }
            }
        }

        findViewById<View>(R.id.iv_toolbar_back)?.setOnClickListener {
            onBackPressed()
        }

        // The number is filled in before the watchers are attached, and the explicit
        // updateConfirmButton call below then takes it into account.
        if (UserCacheUtil.isLogin && !TextUtils.isEmpty(UserCacheUtil.mobile)) {
            binding.phoneInput.setText(UserCacheUtil.mobile)
        }

        // The field starts masked, which matches the toggle's unselected state.
        binding.passwordInput.transformationMethod = AsteriskPasswordTransformationMethod()
        binding.passwordToggleButton.setOnClickListener {
            // Selected means the password is currently shown in plain text, so this tap masks it
            // again.
            val isSelected = binding.passwordToggleButton.isSelected
            // Swapping the transformation resets the cursor, so it is put back afterwards.
            val selectionStart = binding.passwordInput.selectionStart
            if (isSelected) {
                binding.passwordInput.transformationMethod = AsteriskPasswordTransformationMethod()
                binding.passwordToggleButton.setImageResource(R.mipmap.ic_password_hide)
            } else {
                // A null transformation shows the typed characters as they are.
                binding.passwordInput.transformationMethod = null
                binding.passwordToggleButton.setImageResource(R.mipmap.ic_password_show)
            }
            // Restores the caret to where it was before the swap.
            binding.passwordInput.setSelection(selectionStart)
            binding.passwordToggleButton.isSelected = !isSelected
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }
        }
        // The same watcher instance serves all three fields, since any edit can change validity.
        binding.phoneInput.addTextChangedListener(watcher)
        binding.captchaInput.addTextChangedListener(watcher)
        binding.passwordInput.addTextChangedListener(watcher)
        // Runs once at start so the button's state matches any prefilled text before the first
        // edit.
        updateConfirmButton()

        binding.captchaButton.setOnClickListener {
            val phone = phone()
            // Only the length of the trimmed text is tested here: any 11 characters pass.
            if (phone.length != 11) {
                toast("请输入正确的手机号")
                return@setOnClickListener
            }
            viewModel.requestCaptcha(phone)
        }

        binding.confirmButton.setOnClickListener {
            // Checked again on click, so a request never goes out with input the button rules
            // reject.
            if (!isInputValid()) return@setOnClickListener
            it.hideSoftInput()
            // The lambda is handed to the view model, and it runs only when the view model calls
            // it.
            viewModel.resetPassword(phone(), password(), captcha()) {
                toast("密码重置成功")
                finish()
            }
        }
    }

    /**
     * Trimmed, and null text becomes an empty string, so the length checks never see null.
     */
    private fun phone(): String = binding.phoneInput.text?.toString()?.trim() ?: ""

    private fun captcha(): String = binding.captchaInput.text?.toString()?.trim() ?: ""

    /**
     * Not trimmed, unlike the other fields, so spaces count toward the 6 to 16 length.
     */
    private fun password(): String = binding.passwordInput.text?.toString() ?: ""

    /**
     * An 11-digit phone number, a captcha, and a password of 6 to 16 characters.
     */
    private fun isInputValid(): Boolean =
        phone().length == 11 && captcha().isNotEmpty() && password().length in 6..16

    /**
     * Example: an 11-character phone, the captcha "1234" and a 5-character password fail the
     * check, so the button is disabled at half opacity.
     */
    private fun updateConfirmButton() {
        val valid = isInputValid()
        binding.confirmButton.isEnabled = valid
        binding.confirmButton.alpha = if (valid) 1f else 0.5f
    }
}
