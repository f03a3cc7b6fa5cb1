/*
 * Serves the course payment page: it loads the delivery address and creates WeChat or Alipay
 * orders through CourseRepository. Address data and error texts reach the page through LiveData,
 * while the order calls answer through callbacks, so the page can pass the result on to the
 * matching payment app. requestNoCheck hands its success block the whole envelope with code,
 * result and error. request hands over the result alone, which is why the order blocks only test
 * it for null.
 */
package com.zendabex.student.ai.view.ui.course

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.extensions.requestNoCheck
import com.zendabex.student.ai.model.AliPayInfoResp
import com.zendabex.student.ai.model.UserAddressResp
import com.zendabex.student.ai.model.WXPayInfoResp
import com.zendabex.student.ai.model.req.BuildCoursePaymentReq
import com.zendabex.student.ai.repository.CourseRepository

class CoursePaymentViewModel(private val courseRepository: CourseRepository) : BaseViewModel() {

    /**
     * Server error texts for the page to toast; nothing is posted when an answer carries no text.
     */
    val toastLiveData = MutableLiveData<String>()

    /**
     * The delivery address the order is sent to; null while the user has none.
     */
    val userDefaultAddress = MutableLiveData<UserAddressResp?>()

    /**
     * Loads the user's addresses (GET receive) and takes the first one as the default. An empty
     * list posts null, so the "add an address" row shows.
     */
    fun getAddresses(showLoading: Boolean) {
        requestNoCheck({
            courseRepository.getUserAddresses()
        }, {
            // The list envelope has no isSuccess(); code 0 means success as for the other calls.
            if (it.code == 0) {
                // A null result and an empty list both post null.
                userDefaultAddress.postValue(it.result?.firstOrNull())
            } else {
                it.error?.let { error ->
                    toastLiveData.postValue(error)
                }
            }
        }, {
            // Failure path of requestNoCheck, kept apart from a non-zero code above; both only
            // pass on the error text.
            it.error?.let { error ->
                toastLiveData.postValue(error)
            }
        }, showLoading)
    }

    /**
     * Builds a WeChat order (POST order/wx). [onSuccess] gets the prepay info to hand to WeChat;
     * any failure, including an answer without a result, calls [onError].
     */
    fun buildWxPay(
        payReq: BuildCoursePaymentReq,
        onSuccess: (WXPayInfoResp) -> Unit,
        onError: () -> Unit
    ) {
        request({
            courseRepository.buildWxPayInfo(payReq)
        }, {
            // The envelope's result may be absent even on code 0.
            val payInfo: WXPayInfoResp? = it
            if (payInfo != null) {
                onSuccess(payInfo)
            } else {
                onError()
            }
        }, {
            it.error?.let { error ->
                toastLiveData.postValue(error)
            }
            // Called whether or not a text was posted, so the caller always hears of the failure.
            onError()
        }, true)
    }

    /**
     * Builds an Alipay order (POST order/zfb). [onSuccess] gets the signed order string; any
     * failure, including an answer without a result, calls [onError].
     */
    fun buildAliPay(
        payReq: BuildCoursePaymentReq,
        onSuccess: (AliPayInfoResp) -> Unit,
        onError: () -> Unit
    ) {
        request({
            courseRepository.buildAliPayInfo(payReq)
        }, {
            val payInfo: AliPayInfoResp? = it
            if (payInfo != null) {
                onSuccess(payInfo)
            } else {
                onError()
            }
        }, {
            it.error?.let { error ->
                toastLiveData.postValue(error)
            }
            onError()
        }, true)
    }
}
