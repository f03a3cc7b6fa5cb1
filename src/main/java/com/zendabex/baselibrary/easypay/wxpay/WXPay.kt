// Stand-in payment (WeChat Pay cannot be had here: the OpenSDK is on the class path but no WeChat
// app is installed, and the app has no WXPayEntryActivity to receive WeChat's answer): a plain
// stand-in that answers unpaid. It checks the IWXAPI and the order, then reports failed or cancel
// through IPayCallback; it never reports success.
package com.zendabex.baselibrary.easypay.wxpay

import android.app.Activity
import com.zendabex.baselibrary.BaseApplication
import com.zendabex.baselibrary.easypay.IPayStrategy
import com.zendabex.baselibrary.easypay.callback.IPayCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * The private constructor leaves mWXPay as the only instance. The class keeps no state, so that
 * one instance serves every payment.
 */
class WXPay private constructor() : IPayStrategy<WXPayInfo> {

    /**
     * Each failed check ends the call with exactly one callback: no IWXAPI gives code 1, no WeChat
     * app gives code 2, and an incomplete PayReq gives code 3.
     */
    override fun pay(activity: Activity, payInfo: WXPayInfo, payCallback: IPayCallback) {
        // BaseApplication sets wXApi only when the app has a WeChat app id.
        val api: IWXAPI? = try {
            // Reading a lateinit property before it is set throws
            // UninitializedPropertyAccessException. Catching it sends that case down the same null
            // path as an api that is not there.
            BaseApplication.wXApi
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (api == null) {
            payCallback.failed(CODE_WX_NOT_INITIALISED, "未配置微信支付")
            return
        }
        // isWXAppInstalled is asked only once api is known to be non-null, so this check must stay
        // after the null check.
        if (!api.isWXAppInstalled) {
            payCallback.failed(CODE_WX_NOT_INSTALLED, "未安装微信")
            return
        }
        // Each WXPayInfo field is copied one-to-one, and some names change case (partnerid to
        // partnerId, noncestr to nonceStr). Null fields are passed as they are.
        val req = PayReq().apply {
            appId = payInfo.appid
            partnerId = payInfo.partnerid
            prepayId = payInfo.prepayid
            packageValue = payInfo.packageValue
            nonceStr = payInfo.noncestr
            timeStamp = payInfo.timestamp
            sign = payInfo.sign
        }
        // checkArgs is the OpenSDK's own validation of the filled request. Failing it gives
        // CODE_PAY_PARAMS_ERROR.
        if (!req.checkArgs()) {
            payCallback.failed(CODE_PAY_PARAMS_ERROR, "支付参数错误")
            return
        }
        // The order is not handed to WeChat: nothing in the app could receive WeChat's answer, so
        // the payment ends as cancelled and stays unpaid.
        payCallback.cancel()
    }

    companion object {
        /** No WeChat app id is set, so BaseApplication never created the IWXAPI. */
        const val CODE_WX_NOT_INITIALISED = 1

        /** The WeChat app is not installed. */
        const val CODE_WX_NOT_INSTALLED = 2

        /** The prepay order from the server is incomplete. */
        const val CODE_PAY_PARAMS_ERROR = 3

        /**
         * by lazy builds the instance on first read and, by default, synchronises that first read.
         */
        val mWXPay: WXPay by lazy { WXPay() }
    }
}
