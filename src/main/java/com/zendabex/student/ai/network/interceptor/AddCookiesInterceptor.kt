/*
 * Reads the shared cookie string on every request and, when there is one, sets it as the request's
 * Cookie header; the request is otherwise sent as it was.
 */
package com.zendabex.student.ai.network.interceptor

import com.zendabex.student.ai.utils.UserCacheUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored session cookie (UserCacheUtil.cookie, saved by ReceivedCookiesInterceptor)
 * with every request that does not carry a Cookie header of its own.
 */
class AddCookiesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cookie = UserCacheUtil.cookie
        // A Cookie header set by the caller wins and is never merged with the stored one; an empty
        // stored string adds nothing.
        if (cookie.isEmpty() || request.header("Cookie") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header("Cookie", cookie)
                .build()
        )
    }
}
