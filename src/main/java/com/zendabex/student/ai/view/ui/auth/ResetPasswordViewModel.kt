/*
 * Drives a password-reset screen. It sends a reset request and a verification-code request through
 * the repository using the shared request helper, and reports failures as text on toastLiveData. A
 * successful code request starts a countdown that posts the remaining seconds to
 * captchaTimerLiveData. requestCaptcha reads that same value to refuse a new request while it is
 * above zero.
 */
package com.zendabex.student.ai.view.ui.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.req.CaptchaReq
import com.zendabex.student.ai.model.req.ResetPasswordReq
import com.zendabex.student.ai.repository.AuthRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ResetPasswordViewModel(
    private val authRepository: AuthRepository
) : BaseViewModel() {

    /**
     * Carries error texts from failed requests and the too-frequent message; a failure whose error
     * text is null posts nothing.
     */
    val toastLiveData = MutableLiveData<String>()
    /**
     * Null until the first code is sent, and treated as zero by requestCaptcha.
     */
    val captchaTimerLiveData = MutableLiveData<Int>()

    /**
     * 重置密码
     */
    fun resetPassword(
        mobile: String,
        password: String,
        captcha: String,
        onSuccess: () -> Unit
    ) {
        val resetPasswordReq = ResetPasswordReq(
            mobile = mobile,
            captcha = captcha,
            password = password
        )
        // The loading indicator is shown during the call, and onSuccess runs only on success, so
        // what happens next is up to the caller.
        request(
            block = {
                authRepository.resetPassword(resetPasswordReq)
            },
            success = {
                onSuccess()
            },
            error = {
                it.error?.let { it1 -> toastLiveData.postValue(it1) }
            },
            showLoading = true
        )
    }


    /**
     * 获取验证码
     * @param mobile 手机号
     */
    fun requestCaptcha(mobile: String) {
        var timer = captchaTimerLiveData.value ?: 0
        // Any positive remaining time refuses the request before the repository is called.
        if (timer > 0) {
            toastLiveData.postValue("发送验证码太频繁，请稍后再试")
            return
        }
        val captchaReq = CaptchaReq(mobile)
        request(
            block = {
                authRepository.requestCaptcha(captchaReq)
            },
            success = {
                startCountDownTimer()
            },
            error = {
                it.error?.let { it1 -> toastLiveData.postValue(it1) }
            },
            showLoading = true

        )
    }

    /**
     * Counts down from [totalTime] to 0, one step per second, posting the remaining seconds.
     */
    private fun startCountDownTimer() {
        val totalTime = 60
        // Launched in viewModelScope, so the countdown stops when the ViewModel is cleared.
        viewModelScope.launch {
            flow {
                // The range is inclusive, giving 61 emissions, each after a one-second delay. So
                // 60 is posted after one second and 0 after 61 seconds, which lets requestCaptcha
                // through again.
                for (it in 0..totalTime) {
                    delay(1000)
                    emit(it)
                }
            }.map {
                // For example, emission 15 becomes 45 seconds left.
                totalTime - it
            }.flowOn(Dispatchers.IO)
                .collect {
                    // flowOn(IO) moves only the upstream delay, emit and map, so this collect runs
                    // on viewModelScope's own dispatcher.
                    captchaTimerLiveData.postValue(it)
                }
        }
    }
}
