/*
 * Collects a phone number for registration, checks that it has at least 11 characters and that the
 * privacy box is ticked, then asks AuthViewModel for a captcha and moves to the captcha screen
 * when the callback runs. The view model is scoped to the host activity, so the number kept in
 * registerPhoneLiveData lives beyond this fragment's view. The agreement sentence becomes a
 * spannable string whose two phrases open WebActivity with URLs read from SettingsCacheUtil. The
 * checkbox state is saved there after a passing check and restored each time the view is created.
 */
package com.zendabex.student.ai.view.ui.auth

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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
import com.zendabex.student.ai.databinding.FragmentRegisterPhoneBinding
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.ui.common.WebActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RegisterPhoneFragment:DatabindingFragment() {

    override fun lazyInit() {
        //NO-OP
    }

    lateinit var authViewModel: AuthViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentRegisterPhoneBinding>(
            inflater,
            R.layout.fragment_register_phone,
            container,
            false
        )
        // The activity is the owner here, so this instance and its LiveData outlive the fragment's
        // view and keep the entered number when returning to this screen.
        authViewModel =
            getViewModel<AuthViewModel>(owner = { ViewModelOwner.from(requireActivity()) })
        // Without a lifecycle owner, LiveData-bound views in the layout would not update.
        binding.lifecycleOwner = this@RegisterPhoneFragment
        binding.viewModel = authViewModel
        binding.clearButton.setOnClickListener {
            // postValue is delivered asynchronously on the main thread, so the field clears on a
            // later loop pass, not at once.
            authViewModel.registerPhoneLiveData.postValue("")
        }
        binding.nextButton.setOnClickListener {
            // A null value means the click does nothing.
            authViewModel.registerPhoneLiveData.value?.let {
                // Short input is ignored silently, with no toast; for example a 10-character entry
                // just returns.
                if (it.length < 11) {
                    return@setOnClickListener
                }
                if (!binding.privacyCheckBox.isChecked) {
                    toast(getString(R.string.privacy_check_hint_toast))
                    return@setOnClickListener
                } else {
                    // Only ever written true in this fragment, so once accepted the box starts
                    // ticked on later visits.
                    SettingsCacheUtil.privacyCheckBoxState = true
                }
                // Navigation happens only if requestCaptcha invokes this callback.
                authViewModel.requestCaptcha(authViewModel.registerPhoneLiveData.value!!) {
                    findNavController().navigate(R.id.action_registerPhoneFragment_to_registerCaptchaFragment)
                }
            }
        }
        binding.actionToFastLoginButton.setOnClickListener {
            // This fragment does not navigate here; it only posts true to the activity-scoped
            // LiveData.
            authViewModel.authLoginLiveData.postValue(true)
        }
        binding.actionToLoginButton.setOnClickListener {
            findNavController().navigate(R.id.action_registerPhoneFragment_to_loginFragment)
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the pressed background.
        binding.agreementAndPrivacyText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementAndPrivacyText.highlightColor =
            ContextCompat.getColor(requireContext(), R.color.transparent)
        binding.agreementAndPrivacyText.text = getSpannableString()
        binding.privacyCheckBox.isChecked = SettingsCacheUtil.privacyCheckBoxState
        return binding.root
    }

    /**
     * Expects the agreement and privacy phrases to appear literally inside the full message, since
     * their positions come from indexOf.
     */
    private fun getSpannableString(): SpannableString {
        val message = getString(R.string.register_agreement_and_privacy)
        val stringBuilder = SpannableString(message)
        getString(R.string.agreement_text).let {
            // Only the first occurrence of the phrase is made clickable.
            val start = message.indexOf(it)
            val end = start + it.length
            stringBuilder.apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The URL is read when tapped, not when the text is built, so a later
                        // cache update is picked up.
                        val url = SettingsCacheUtil.agreementUrl
                        val intent = Intent(requireContext(), WebActivity::class.java).apply {
                            putExtra("EXTRA_URL", url)
                            putExtra("EXTRA_SHOW_SHARE", false)
                            putExtra("EXTRA_TITLE_GRAVITY", Gravity.CENTER)
                        }
                        startActivity(intent)
                    }

                    // Replaces the default link look with a fixed colour and no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(requireContext(), R.color.c_800fb3fe)
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Same span setup as above, for the privacy phrase and URL.
        getString(R.string.privacy_text).let {
            val start = message.indexOf(it)
            val end = start + it.length
            stringBuilder.apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = SettingsCacheUtil.privacyUrl
                        val intent = Intent(requireContext(), WebActivity::class.java).apply {
                            putExtra("EXTRA_URL", url)
                            putExtra("EXTRA_SHOW_SHARE", false)
                            putExtra("EXTRA_TITLE_GRAVITY", Gravity.CENTER)
                        }
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(requireContext(), R.color.c_800fb3fe)
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return stringBuilder
    }
}
