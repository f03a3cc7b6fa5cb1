/*
 * Exposes login-or-register, password login, auto-login, captcha and password-reset calls as
 * suspend functions that switch to Dispatchers.IO and delegate to ApiService. Each converts its
 * request object with toRequestBody inside the IO block and returns the service's BaseDataResponse
 * as is, so anything the call throws reaches the caller uncaught. The class holds no state beyond
 * the injected service and imposes no order on calls.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.req.AutoLoginReq
import com.zendabex.student.ai.model.req.CaptchaReq
import com.zendabex.student.ai.model.req.LoginOrRegisterReq
import com.zendabex.student.ai.model.req.LoginReq
import com.zendabex.student.ai.model.req.ResetPasswordReq
import com.zendabex.student.ai.mvp.model.entity.User
import com.zendabex.student.ai.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository(private val apiService: ApiService) : Repository {

    suspend fun loginOrRegister(loginOrRegisterReq: LoginOrRegisterReq): BaseDataResponse<User> {
        return withContext(Dispatchers.IO) {
            val body =
                loginOrRegisterReq.toRequestBody()
            apiService.loginOrRegister(body)
        }
    }


    suspend fun loginByPassword(loginReq: LoginReq): BaseDataResponse<User> {
        return withContext(Dispatchers.IO) {
            val body = loginReq.toRequestBody()
            apiService.loginByPassword(body)
        }
    }


    suspend fun autoLogin(autoLoginReq: AutoLoginReq): BaseDataResponse<User> {
        return withContext(Dispatchers.IO) {
            val body = autoLoginReq.toRequestBody()
            apiService.autoLogin(body)
        }
    }


    /**
     * Unlike the User-returning methods, the captcha result is typed BaseDataResponse<Any>, so
     * callers get no typed payload from it.
     */
    suspend fun requestCaptcha(captchaReq: CaptchaReq): BaseDataResponse<Any> {
        return withContext(Dispatchers.IO) {
            val body = captchaReq.toRequestBody()
            apiService.requestCaptcha(body)
        }
    }

    suspend fun resetPassword(resetPasswordReq: ResetPasswordReq): BaseDataResponse<User> {
        return withContext(Dispatchers.IO) {
            val body = resetPasswordReq.toRequestBody()
            apiService.resetPassword(body)
        }
    }
}
