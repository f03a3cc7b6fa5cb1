// Stand-in payment (WeChat Pay cannot be had here): order info for the stand-in WXPay, which
// answers unpaid.
package com.zendabex.baselibrary.easypay.wxpay

/**
 * The prepay order the server builds (POST order/wx), field for field as WeChat's PayReq wants it.
 */
class WXPayInfo(
    val sign: String?,
    val timestamp: String?,
    val partnerid: String?,
    val packageValue: String?,
    val appid: String?,
    val noncestr: String?,
    val prepayid: String?
)
