/*
 * Runs the registration captcha screen. It shares the activity-scoped AuthViewModel, drives the
 * resend countdown text and the error hint from that model's LiveData, and submits the code once
 * the input reports it is complete. When loginOrRegister succeeds, it sets RESULT_OK on the host
 * activity and calls AppManager.killAll with MainActivity. Tapping the countdown text requests a
 * new captcha for the same stored phone.
 */
package com.zendabex.student.ai.view.ui.auth

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentRegisterCaptchaBinding
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.view.ui.main.MainActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RegisterCaptchaFragment : DatabindingFragment() {

    private lateinit var authViewModel: AuthViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentRegisterCaptchaBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_register_captcha, container, false)
        // The model is scoped to the activity, so this fragment reads the phone number held by the
        // activity's model rather than getting a fresh model with no phone.
        val viewModel: AuthViewModel = getViewModel<AuthViewModel>(owner = { ViewModelOwner.from(requireActivity()) })
        authViewModel = viewModel
        viewModel.registerCaptchaTimerLiveData.observe(viewLifecycleOwner) {
            // A positive value means the countdown is running: the hint shows the phone and the
            // remaining count, and the text is greyed and disabled. Zero or below re-enables it as
            // a resend button. For example, 42 formats the hint with the phone and 42.
            if (it > 0) {
                val html: String = getString(R.string.register_captcha_hint, viewModel.registerPhoneLiveData.value ?: "", it)
                // The flag-taking fromHtml overload exists only from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.countDownText.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    binding.countDownText.text = Html.fromHtml(html)
                }
                binding.countDownText.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_80adaeb0))
                binding.countDownText.isEnabled = false
            } else {
                binding.countDownText.text = "重新发送验证"
                binding.countDownText.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_800fb3fe))
                binding.countDownText.isEnabled = true
            }
        }
        viewModel.registerCaptchaErrorLiveData.observe(viewLifecycleOwner) {
            // GONE removes the hint from the layout, not just from view.
            binding.errorHint.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.lifecycleOwner = this
        // Partial input is ignored, and submission happens only when isFinished is true.
        binding.codeInput.setListener { content, isFinished ->
            if (isFinished) {
                // If no phone is stored, neither a submission nor a captcha request is made.
                authViewModel.registerPhoneLiveData.value?.let {
                    authViewModel.loginOrRegister(it, content) {
                        this.activity?.setResult(Activity.RESULT_OK)
                        AppManager.killAll(MainActivity::class.java)
                    }
                }
            }
        }
        // A disabled view gets no clicks, so resend works only after the timer reaches zero.
        binding.countDownText.setOnClickListener {
            authViewModel.registerPhoneLiveData.value?.let {
                authViewModel.requestCaptcha(it)
            }
        }
        return binding.root
    }

    override fun lazyInit() {
    }

}
