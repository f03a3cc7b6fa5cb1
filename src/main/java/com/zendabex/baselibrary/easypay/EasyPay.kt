// Stand-in payment (WeChat Pay and Alipay cannot be had here): no pay class behind EasyPay ever
// reports success, so every payment answers unpaid (failed or cancelled). Nothing here can be
// switched to paid by a screen, a setting or a server answer.
package com.zendabex.baselibrary.easypay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zendabex.baselibrary.easypay.callback.IPayCallback

/**
 * A way to pay (WXPay, AliPay) taking the order info type it understands.
 */
interface IPayStrategy<T> {
    /**
     * Implementations report through payCallback. EasyPay always passes them its wrapper, so they
     * may call it from any thread and more than once.
     */
    fun pay(activity: Activity, payInfo: T, payCallback: IPayCallback)
}

object EasyPay {

    /**
     * Hands the order to [payWay]. The outcome reaches [payCallback] once, posted to the main
     * thread, so the caller may finish its activity from the callback.
     */
    fun <T> pay(payWay: IPayStrategy<T>, activity: Activity, payInfo: T, payCallback: IPayCallback) {
        // Wrapping is the only step: the strategy runs on the calling thread, and only the outcome
        // moves to the main looper.
        payWay.pay(activity, payInfo, MainThreadOnceCallback(payCallback))
    }

    /**
     * Delivers the first outcome only, always on the main looper.
     */
    private class MainThreadOnceCallback(private val target: IPayCallback) : IPayCallback {
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Read and written only inside the posted runnables, which all run on the main looper, so
         * no lock is needed.
         */
        private var reported = false

        private fun report(action: () -> Unit) {
            // The check runs when the post executes, not when report is called. If failed and then
            // cancel are both called, only failed reaches the target.
            handler.post {
                if (!reported) {
                    reported = true
                    action()
                }
            }
        }

        override fun success() = report { target.success() }

        override fun failed(code: Int, message: String?) = report { target.failed(code, message) }

        override fun cancel() = report { target.cancel() }
    }
}
