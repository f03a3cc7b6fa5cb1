/*
 * Builds the password-login screen from a data-bound layout and an AuthViewModel shared with the
 * host activity. Two LiveData observers keep the next button enabled only while the phone value
 * has at least 11 characters and the password at least 6. Pressing next also requires the privacy
 * checkbox, saves its state, and calls loginByPassword; on success the activity gets RESULT_OK and
 * AppManager.killAll is called with MainActivity. The agreement text gets two tappable spans that
 * open WebActivity with URLs from SettingsCacheUtil.
 */
package com.zendabex.student.ai.view.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentLoginBinding
import com.zendabex.student.ai.mvp.ui.widget.AsteriskPasswordTransformationMethod
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.ui.common.WebActivity
import com.zendabex.student.ai.view.ui.main.MainActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginFragment : DatabindingFragment() {
    private lateinit var authViewModel: AuthViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentLoginBinding>(inflater, R.layout.fragment_login, container, false)
        // The ViewModel is scoped to the activity rather than this fragment, so other fragments in
        // the same activity see the same phone, password and authLogin LiveData.
        authViewModel = getViewModel(owner = { ViewModelOwner.from(requireActivity()) })
        // Each observer also reads the other field's current value and counts null as length 0.
        // For example, an 11-character phone with a 3-character password leaves the button at
        // alpha 0.5 and disabled, so a change to either field updates the button.
        authViewModel.loginPhoneLiveData.observe(viewLifecycleOwner) { phone ->
            if (phone.length >= 11 && (authViewModel.loginPasswordLiveData.value?.length ?: 0) >= 6) {
                binding.nextButton.alpha = 1f
                binding.nextButton.isEnabled = true
            } else {
                binding.nextButton.alpha = 0.5f
                binding.nextButton.isEnabled = false
            }
        }
        authViewModel.loginPasswordLiveData.observe(viewLifecycleOwner) { password ->
            if (password.length >= 6 && (authViewModel.loginPhoneLiveData.value?.length ?: 0) >= 11) {
                binding.nextButton.alpha = 1f
                binding.nextButton.isEnabled = true
            } else {
                binding.nextButton.alpha = 0.5f
                binding.nextButton.isEnabled = false
            }
        }
        binding.lifecycleOwner = this
        binding.viewModel = authViewModel
        binding.clearButton.setOnClickListener {
            // Clearing the phone fires the phone observer above, which disables the next button.
            authViewModel.loginPhoneLiveData.postValue("")
        }
        binding.passwordToggleButton.setOnClickListener {
            // Selected means the password is shown as plain text. A click while selected masks it
            // with asterisks, and otherwise removes the transformation to show it.
            val isSelected = binding.passwordToggleButton.isSelected
            // Replacing transformationMethod moves the cursor, so its position is saved here and
            // restored after the swap.
            val selectionStart = binding.passwordInput.selectionStart
            if (isSelected) {
                binding.passwordInput.transformationMethod = AsteriskPasswordTransformationMethod()
                binding.passwordToggleButton.setImageResource(R.mipmap.ic_password_hide)
            } else {
                binding.passwordInput.transformationMethod = null
                binding.passwordToggleButton.setImageResource(R.mipmap.ic_password_show)
            }
            binding.passwordInput.setSelection(selectionStart)
            binding.passwordToggleButton.isSelected = !isSelected
        }
        binding.nextButton.setOnClickListener {
            // Both lengths are checked again so the !! reads below only run when both values are
            // non-null.
            if ((authViewModel.loginPhoneLiveData.value?.length ?: 0) >= 11 &&
                (authViewModel.loginPasswordLiveData.value?.length ?: 0) >= 6
            ) {
                if (!binding.privacyCheckBox.isChecked) {
                    toast(getString(R.string.privacy_check_hint_toast))
                    return@setOnClickListener
                }
                // Saving true here lets the checkbox start checked the next time this view is
                // created.
                SettingsCacheUtil.privacyCheckBoxState = true
                authViewModel.apply {
                    // onSuccess runs only when loginByPassword reports success. It sets the
                    // activity result and passes MainActivity to AppManager.killAll.
                    loginByPassword(
                        mobile = authViewModel.loginPhoneLiveData.value!!,
                        password = authViewModel.loginPasswordLiveData.value!!,
                        onSuccess = {
                            this@LoginFragment.activity?.setResult(Activity.RESULT_OK)
                            AppManager.killAll(MainActivity::class.java)
                        })
                }
            }
        }
        binding.actionToRegisterButton.setOnClickListener {
            // Goes back to the previous destination in the navigation graph.
            findNavController().navigateUp()
        }
        binding.actionToFastLoginButton.setOnClickListener {
            // Only signals through the shared ViewModel; this fragment does not observe
            // authLoginLiveData itself.
            authViewModel.authLoginLiveData.postValue(true)
        }

        binding.actionToResetPasswordButton.setOnClickListener {
            startActivity(Intent(requireContext(), ResetPasswordActivity::class.java))
        }
        // Without LinkMovementMethod the ClickableSpans would not receive taps. A transparent
        // highlight avoids a coloured box when a span is pressed.
        binding.agreementAndPrivacyText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementAndPrivacyText.highlightColor = ContextCompat.getColor(requireContext(), R.color.transparent)
        binding.agreementAndPrivacyText.text = getSpannableString()
        binding.privacyCheckBox.isChecked = SettingsCacheUtil.privacyCheckBoxState
        return binding.root
    }


    private fun getSpannableString(): SpannableString {
        val agreementAndPrivacy = getString(R.string.register_agreement_and_privacy)
        val spannableString = SpannableString(agreementAndPrivacy)

        val agreementText = getString(R.string.agreement_text)
        // The agreement phrase must occur inside the full string. If indexOf returns -1, the span
        // bounds are invalid and setSpan throws.
        var startPosition = agreementAndPrivacy.indexOf(agreementText)
        var endPosition = startPosition + agreementText.length
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = SettingsCacheUtil.agreementUrl
                val intent = Intent(requireContext(), WebActivity::class.java)
                intent.putExtra("EXTRA_URL", url)
                intent.putExtra("EXTRA_SHOW_SHARE", false)
                intent.putExtra("EXTRA_TITLE_GRAVITY", Gravity.CENTER)
                startActivity(intent)
            }

            // Draws the link in the app's accent colour with no underline, instead of the default
            // link style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.c_800fb3fe)
                ds.isUnderlineText = false
            }

        }, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacyText = getString(R.string.privacy_text)
        // The same index variables are reused for the privacy phrase, which also must occur in the
        // full string.
        startPosition = agreementAndPrivacy.indexOf(privacyText)
        endPosition = startPosition + privacyText.length
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = SettingsCacheUtil.privacyUrl
                val intent = Intent(requireContext(), WebActivity::class.java)
                intent.putExtra("EXTRA_URL", url)
                intent.putExtra("EXTRA_SHOW_SHARE", false)
                intent.putExtra("EXTRA_TITLE_GRAVITY", Gravity.CENTER)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.c_800fb3fe)
                ds.isUnderlineText = false
            }

        }, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * Nothing is deferred here, because all setup happens in onCreateView.
     */
    override fun lazyInit() {
    }

}
