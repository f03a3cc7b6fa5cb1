/*
 * Runs each course, order, payment, address and progress API call on Dispatchers.IO through
 * withContext, so callers can invoke these suspend functions from any coroutine context. Each
 * method forwards to exactly one ApiService call and returns its response wrapper unchanged, with
 * no caching or shared state beyond the injected service.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.AliPayInfoResp
import com.zendabex.student.ai.model.CourseGoodInfoResp
import com.zendabex.student.ai.model.CourseOrderResp
import com.zendabex.student.ai.model.CourseProgressResp
import com.zendabex.student.ai.model.UserAddressResp
import com.zendabex.student.ai.model.WXPayInfoResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.base.BaseListDataResponse
import com.zendabex.student.ai.model.req.BuildCoursePaymentReq
import com.zendabex.student.ai.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CourseRepository(private val apiService: ApiService) : Repository {
    /**
     * The payload type is Any?, so callers can rely only on the wrapper itself, not on typed data;
     * the key is passed through unvalidated.
     */
    suspend fun activateCourseByCDKey(cdkey: String): BaseDataResponse<Any?> =
        withContext(Dispatchers.IO) {
            apiService.courseActivate(cdkey)
        }

    suspend fun getCourseGoods(): BaseDataResponse<CourseGoodInfoResp> =
        withContext(Dispatchers.IO) {
            apiService.getCourseGoods()
        }

    suspend fun getCourseOrders(): BaseDataResponse<CourseOrderResp> =
        withContext(Dispatchers.IO) {
            apiService.getCourseOrders()
        }

    suspend fun buildWxPayInfo(coursePaymentReq: BuildCoursePaymentReq): BaseDataResponse<WXPayInfoResp> {
        return withContext(Dispatchers.IO) {
            // toRequestBody() runs inside the IO context too, so the request serialization also
            // stays off the caller's thread.
            apiService.buildWxPayOrder(coursePaymentReq.toRequestBody())
        }
    }

    suspend fun buildAliPayInfo(coursePaymentReq: BuildCoursePaymentReq): BaseDataResponse<AliPayInfoResp> {
        return withContext(Dispatchers.IO) {
            apiService.buildAliPayOrder(coursePaymentReq.toRequestBody())
        }
    }

    /**
     * Unlike the other methods, this returns the list wrapper, so callers read a collection of
     * addresses.
     */
    suspend fun getUserAddresses(): BaseListDataResponse<UserAddressResp> = withContext(Dispatchers.IO) {
        apiService.getUserAddresses()
    }

    suspend fun getMyCourseProgress(): BaseDataResponse<CourseProgressResp> = withContext(Dispatchers.IO) {
        apiService.getMyCourseProgress()
    }
}
