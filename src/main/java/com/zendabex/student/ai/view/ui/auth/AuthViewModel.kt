/*
 * Drives the phone-number sign-in screens: it pre-fills the cached mobile number and sends captcha
 * login, password login, token auto-login and captcha-send calls to AuthRepository through the
 * request helper. Each login call posts the returned User to user and then runs the caller's
 * onSuccess, while server error text goes to toastLiveData. A successful captcha send starts a
 * countdown in registerCaptchaTimerLiveData, and requestCaptcha reads that value to refuse another
 * send until it reaches zero.
 */
package com.zendabex.student.ai.view.ui.auth

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.req.AutoLoginReq
import com.zendabex.student.ai.model.req.CaptchaReq
import com.zendabex.student.ai.model.req.LoginOrRegisterReq
import com.zendabex.student.ai.model.req.LoginReq
import com.zendabex.student.ai.mvp.model.entity.User
import com.zendabex.student.ai.repository.AuthRepository
import com.zendabex.student.ai.utils.UserCacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AuthViewModel(private val authRepository: AuthRepository) : BaseViewModel() {

    // 通用
    val toastLiveData = MutableLiveData<String>()

    // 用户注册
    val registerPhoneLiveData = MutableLiveData<String>()
    /**
     * Seconds left before another captcha may be requested; it counts down from 60 to 0 once a
     * send succeeds.
     */
    val registerCaptchaTimerLiveData = MutableLiveData<Int>()
    /**
     * Set to true only by loginOrRegister when the error code is 10202; that error gets no toast.
     */
    val registerCaptchaErrorLiveData = MutableLiveData<Boolean>()

    // 用户登录
    val loginPhoneLiveData = MutableLiveData<String>()
    val loginPasswordLiveData = MutableLiveData<String>()
    val isCanAuthLoginLiveData = MutableLiveData<Boolean>().apply { value = false }
    val authLoginLiveData = MutableLiveData<Boolean>()

    // 用户信息
    val user = MutableLiveData<User>()

    /**
     * Both phone fields start with the cached number, so login and register show the same number;
     * an empty cache leaves them unset.
     */
    init {
        if (!TextUtils.isEmpty(UserCacheUtil.mobile)) {
            loginPhoneLiveData.postValue(UserCacheUtil.mobile)
            registerPhoneLiveData.postValue(UserCacheUtil.mobile)
        }
    }

    /**
     * 用户验证码登录
     */
    fun loginOrRegister(mobile: String, captcha: String, onSuccess: () -> Unit) {
        val loginOrRegisterReq = LoginOrRegisterReq(mobile, captcha)

        // If the success callback gets a null user, nothing is posted and onSuccess is not called.
        request(
            { authRepository.loginOrRegister(loginOrRegisterReq) },
            { user ->
                user?.let {
                    this.user.postValue(it)
                    onSuccess.invoke()
                }
            },
            { errorMessage ->
                if (errorMessage.code == 10202) {
                    registerCaptchaErrorLiveData.postValue(true)
                } else {
                    errorMessage.error?.let {
                        toastLiveData.postValue(it)
                    }
                }
            },
            true
        )
    }

    /**
     * 用户密码登录
     */
    fun loginByPassword(mobile: String, password: String, onSuccess: () -> Unit) {
        val authLoginReq = LoginReq(mobile, password)

        request(
            { authRepository.loginByPassword(authLoginReq) },
            { user ->
                user?.let {
                    this.user.postValue(it)
                    onSuccess.invoke()
                }
            },
            { errorMessage ->
                errorMessage.error?.let {
                    toastLiveData.postValue(it)
                }
            },
            true
        )
    }

    /**
     * 自动登录
     */
    fun autoLogin(token: String, onSuccess: () -> Unit) {
        val autoLoginReq = AutoLoginReq(token)

        request(
            { authRepository.autoLogin(autoLoginReq) },
            { user ->
                user?.let {
                    this.user.postValue(it)
                    onSuccess.invoke()
                }
            },
            { errorMessage ->
                errorMessage.error?.let {
                    toastLiveData.postValue(it)
                }
            },
            true
        )
    }

    /**
     * 请求获取验证码
     */
    fun requestCaptcha(mobile: String, onSuccess: () -> Unit = {}) {
        // An unset timer counts as 0, so the first request is allowed.
        if ((registerCaptchaTimerLiveData.value ?: 0) <= 0) {
            val captchaReq = CaptchaReq(mobile)

            request(
                { authRepository.requestCaptcha(captchaReq) },
                {
                    // The countdown starts only after the server accepts the send, so a failed
                    // send does not block a retry.
                    startCountDownTimer()
                    onSuccess.invoke()
                },
                { errorMessage ->
                    errorMessage.error?.let {
                        toastLiveData.postValue(it)
                    }
                },
                true
            )
        } else {
            toastLiveData.postValue("发送验证码太频繁，请稍后再试")
        }
    }

    /**
     * 注册页面倒计时
     */
    private fun startCountDownTimer() {
        // The countdown runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            flow {
                // The range 0..60 gives 61 ticks, one second apart; the mapping turns them into
                // 60, 59 … 0, so the first value arrives after 1 s and 0 arrives after 61 s.
                for (time in 0..60) {
                    delay(1000)
                    emit(time)
                }
            }.map {
                60 - it
            }
                .flowOn(Dispatchers.IO).collect {
                    registerCaptchaTimerLiveData.postValue(it)
                }
        }
    }
}
