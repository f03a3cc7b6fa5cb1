/*
 * Runs once per request and adds the headers on a copy made with newBuilder; the URL, body and
 * other headers pass through unchanged.
 */
package com.zendabex.student.ai.network.interceptor

import android.content.Context
import android.os.Build
import com.zendabex.student.ai.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's common headers: a User-Agent naming the app version and Android release, and
 * an Accept for JSON unless the call asked for something else.
 * The context (given by the MVPArms configuration) is only used for the package name.
 */
class AddHeaderInterceptor @JvmOverloads constructor(private val context: Context? = null) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
            .header("User-Agent", userAgent())
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json, */*")
        }
        return chain.proceed(builder.build())
    }

    private fun userAgent(): String {
        // Without a context, the package name falls back to BuildConfig.APPLICATION_ID. The result
        // reads package/versionName (versionCode; Android release).
        val packageName = context?.packageName ?: BuildConfig.APPLICATION_ID
        return "$packageName/${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE}; Android ${Build.VERSION.RELEASE})"
    }
}
