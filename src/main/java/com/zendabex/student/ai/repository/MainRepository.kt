/*
 * Routes home-screen requests through the injected ApiService, running each one inside
 * withContext(Dispatchers.IO) so that callers never switch threads themselves. Most methods return
 * the service's BaseDataResponse unchanged. downloadFile instead streams the fetched body to disk
 * through FileUtils and returns that write's Boolean result. The only state held is the service
 * reference, so calls have no required order.
 */
package com.zendabex.student.ai.repository

import com.zendabex.student.ai.model.AchievementResp
import com.zendabex.student.ai.model.ConfigResp
import com.zendabex.student.ai.model.CourseResp
import com.zendabex.student.ai.model.HomeDataResp
import com.zendabex.student.ai.model.MainUserInfo
import com.zendabex.student.ai.model.OtherLoginToastResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 首页
 */
class MainRepository(private val apiService: ApiService) : Repository {

    suspend fun downloadFile(fileUrl: String, filePath: String): Boolean {
        return withContext(Dispatchers.IO) {
            val resultBody = apiService.downloadFile(fileUrl)
            // The disk write runs inside the same IO block as the fetch, so neither touches the
            // caller's dispatcher. Nothing here catches failures, so a network exception
            // propagates rather than turning into false.
            FileUtils.writeResponseBodyToDisk(resultBody, filePath)
        }
    }

    // 获取配置文件版本更新列表
    suspend fun getConfigFileUpdate(): BaseDataResponse<ConfigResp> {
        return withContext(Dispatchers.IO) {
            apiService.getConfigFileUpdate()
        }
    }

    //获取首页数据
    suspend fun getHomeData(): BaseDataResponse<HomeDataResp> {
        return withContext(Dispatchers.IO) {
            apiService.getHomeData()
        }
    }

    //获取首页数据
    suspend fun getUserHomeData(phone: String): BaseDataResponse<HomeDataResp> {
        return withContext(Dispatchers.IO) {
            // The phone value goes to the service as given, with no check here for empty or badly
            // formed input.
            apiService.getUserHomeData(phone)
        }
    }


    //重新登录提示语
    suspend fun getOtherLoginToast(phone: String): BaseDataResponse<OtherLoginToastResp> {
        return withContext(Dispatchers.IO) {
            apiService.getOtherLoginToast(phone)
        }
    }

    //获取全部课程学习进度
    suspend fun getUserAllCourseProgress(): BaseDataResponse<Map<String, CourseResp>> {
        return withContext(Dispatchers.IO) {
            apiService.getUserAllCourseProgress()
        }
    }

    //获取用户信息
    suspend fun getMainUserInfo(): BaseDataResponse<MainUserInfo> {
        return withContext(Dispatchers.IO) {
            apiService.getMainUserInfo()
        }
    }

    //获取成就数据
    suspend fun getAchievementData(): BaseDataResponse<AchievementResp> {
        return withContext(Dispatchers.IO) {
            apiService.getAchievementData()
        }
    }
}
