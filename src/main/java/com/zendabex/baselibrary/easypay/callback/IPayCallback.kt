// Stand-in payment (WeChat Pay and Alipay cannot be had here): this callback is only ever told
// failed or cancel by the stand-in pay classes; it answers unpaid.
package com.zendabex.baselibrary.easypay.callback

/**
 * Outcome of one payment. Exactly one of the three methods is called per EasyPay.pay call, on the
 * main thread.
 */
interface IPayCallback {

    /**
     * When a payment goes through EasyPay, every outcome after the first is dropped, so an
     * implementation needs no guard of its own.
     */
    fun success()

    /**
     * [code] tells which step failed (see the pay classes' CODE_ constants); [message] is meant for
     * the user and may be null.
     */
    fun failed(code: Int, message: String?)

    /**
     * Unlike failed, it carries no code and no message.
     */
    fun cancel()
}
