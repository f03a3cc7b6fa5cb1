// Stand-in payment (Alipay's SDK is not served here): order info for the stand-in AliPay, which
// answers unpaid.
package com.zendabex.baselibrary.easypay.alipay

/**
 * [orderInfo] is the signed order string the server builds (POST order/zfb, field "data").
 */
class AlipayInfo(val orderInfo: String?)
