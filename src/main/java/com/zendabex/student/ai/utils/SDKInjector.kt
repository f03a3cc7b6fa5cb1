/*
 * Starts the third-party SDKs at app launch: the iFlytek speech utility, using an app id read from
 * string resources, and then JVerification. The JVerification result is only logged, so callers
 * get no signal of success or failure.
 */
package com.zendabex.student.ai.utils

import android.content.Context
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.RequestCallback
import com.iflytek.cloud.SpeechUtility
import com.zendabex.student.ai.R
import timber.log.Timber

object SDKInjector {

    fun init(context: Context){
        //init xf sdk
        SpeechUtility.createUtility(context, "appid=" + context.getString(R.string.xf_key))

        //init jpush
        initJPush(context)
    }

    private fun initJPush(context: Context) {
        JVerificationInterface.setDebugMode(false)
        JVerificationInterface.init(
            context,
            5000,
            object : RequestCallback<String> {
                // Logs the result code and message. The outcome is neither stored nor retried.
                override fun onResult(i: Int, s: String?) {
                    Timber.tag("JVerification")
                        .d("极光认证初始化：code = $i msg = $s")
                }
            }
        )
    }
}
