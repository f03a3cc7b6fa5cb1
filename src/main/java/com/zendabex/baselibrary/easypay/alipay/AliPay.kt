// Stand-in payment (Alipay's SDK is not served here): a plain stand-in that answers unpaid. It
// checks the order string and reports failed through IPayCallback; it never reports success.
package com.zendabex.baselibrary.easypay.alipay

import android.app.Activity
import android.text.TextUtils
import com.zendabex.baselibrary.easypay.IPayStrategy
import com.zendabex.baselibrary.easypay.callback.IPayCallback

class AliPay : IPayStrategy<AlipayInfo> {

    /**
     * The checks run in order. A finishing activity, or an order string that is null or empty,
     * gives CODE_ORDER_INFO_ERROR (4001). Anything else gives CODE_PAY_UNAVAILABLE (4000).
     */
    override fun pay(activity: Activity, payInfo: AlipayInfo, payCallback: IPayCallback) {
        if (activity.isFinishing || TextUtils.isEmpty(payInfo.orderInfo)) {
            // The callback is called synchronously here, and EasyPay's wrapper still posts it to
            // the main thread.
            payCallback.failed(CODE_ORDER_INFO_ERROR, "订单信息错误")
            return
        }
        // No Alipay cashier is available to take the order, so it stays unpaid.
        payCallback.failed(CODE_PAY_UNAVAILABLE, "支付宝支付暂不可用")
    }

    /**
     * These codes are in the 4000 range and WXPay's are 1..3, so a code alone tells which pay way
     * failed.
     */
    companion object {
        /** The order string from the server is missing or empty. */
        const val CODE_ORDER_INFO_ERROR = 4001

        /** There is no Alipay SDK to hand the order to. */
        const val CODE_PAY_UNAVAILABLE = 4000
    }
}
