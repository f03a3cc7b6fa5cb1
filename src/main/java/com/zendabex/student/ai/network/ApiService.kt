/*
 * Declares the app's HTTP API as a Retrofit interface of suspend functions, meant to be called
 * from coroutines. Retrofit builds each request from the annotations and converts the JSON reply
 * into the BaseDataResponse or BaseListDataResponse wrapper named in the return type. The get,
 * post and downloadFile methods take a full URL through @Url and return the raw ResponseBody,
 * leaving parsing or stream handling to the caller. Every @Body parameter is a prebuilt
 * RequestBody, so callers build the payload and set its media type themselves. A reply outside the
 * 2xx range is thrown as retrofit2.HttpException, which is the type ExceptionHandler turns into an
 * ErrorMessage.
 */
package com.zendabex.student.ai.network

import com.zendabex.student.ai.model.AchievementResp
import com.zendabex.student.ai.model.AliPayInfoResp
import com.zendabex.student.ai.model.AppReleaseNotesResp
import com.zendabex.student.ai.model.AppVersionsResp
import com.zendabex.student.ai.model.ConfigResp
import com.zendabex.student.ai.model.CourseGoodInfoResp
import com.zendabex.student.ai.model.CourseOrderResp
import com.zendabex.student.ai.model.CourseProgressResp
import com.zendabex.student.ai.model.CourseResp
import com.zendabex.student.ai.model.DailyResp
import com.zendabex.student.ai.model.DubbingWorkDetailResp
import com.zendabex.student.ai.model.DubbingWorkResp
import com.zendabex.student.ai.model.HomeDataResp
import com.zendabex.student.ai.model.HomeWorkOverviewResp
import com.zendabex.student.ai.model.MainUserInfo
import com.zendabex.student.ai.model.NewWordsResp
import com.zendabex.student.ai.model.OtherLoginToastResp
import com.zendabex.student.ai.model.PackItem
import com.zendabex.student.ai.model.PackListResp
import com.zendabex.student.ai.model.ReportTokenResp
import com.zendabex.student.ai.model.ShopListResp
import com.zendabex.student.ai.model.UserAddressResp
import com.zendabex.student.ai.model.VideoResp
import com.zendabex.student.ai.model.WXPayInfoResp
import com.zendabex.student.ai.model.base.BaseDataResponse
import com.zendabex.student.ai.model.base.BaseListDataResponse
import com.zendabex.student.ai.mvp.model.entity.CloudFile
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp
import com.zendabex.student.ai.mvp.model.entity.User
import com.zendabex.student.ai.mvp.model.entity.UserInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * 通用get请求  path 带参及全路径
     */
    @GET
    suspend fun get(@Url path: String): ResponseBody

    /**
     * 通用post请求  path 为url 不带参及全路径
     */
    @POST
    suspend fun post(@Url path: String, @Body body: RequestBody): ResponseBody

    /**
    * 通过课程id获取复习视频
    *
    */
    @GET("/v1/smart/teach/video/mid_review")
    suspend fun getMidCourseVideo(@Query("courseId") courseId: String): BaseDataResponse<VideoResp>

    /**
     * 通过课程id获取教学视频
     * @param courseId 课程id
     */
    @GET("/v1/smart/teach/video/course")
    suspend fun getCourseVideo(@Query("courseId") courseId: String): BaseDataResponse<VideoResp>

    /**
     * 通过课程id/课id获取教学视频
     * @param courseId 课程id
     * @param lessonId 课id
     */
    @GET("/v1/smart/teach/video/lesson")
    suspend fun getLessonVideo(@Query("courseId") courseId: String, @Query("lesson") lessonId: String): BaseDataResponse<VideoResp>

    /**
     * 选分页获取教学视频
     * @param courseId 课程id
     * @param page 分页
     */
    @GET("/v1/smart/teach/video/page")
    suspend fun getPageVideo(@Query("courseId") courseId: String, @Query("page") page: String): BaseDataResponse<VideoResp>

    /**
     * 选句子获取教学视频
     * @param courseId 课程id
     * @param topicId 句子id
     */
    @GET("/v1/smart/teach/video/info")
    suspend fun getSentenceVideo(@Query("courseId") courseId: String, @Query("topic") topicId: String): BaseDataResponse<VideoResp>

    /**
     * 获取生词表
     */
    @GET("/v1/smart/teach/glossary/get/list")
    suspend fun getNewWords(): BaseDataResponse<NewWordsResp>

    /**
     * 获取作业概览
     */
    @POST("/v1/smart/teach/homework/overview")
    suspend fun getHomeworkOverview(@Body body: RequestBody): BaseDataResponse<HomeWorkOverviewResp>

    /**
     * 获取日历
     */
    @GET("/v1/smart/teach/page/weike_range")
    suspend fun getDailyRange(): BaseDataResponse<MutableMap<String, MutableMap<String, Int>>>

    /**
     * 获取日历作业
     */
    @GET("/v1/smart/teach/page/weike")
    suspend fun getDailyList(@Query("skip") skip: Int): BaseDataResponse<DailyResp>

    /**
     * 获取成就数据
     */
    @GET("v1/smart/teach/medal/query")
    suspend fun getAchievementData(): BaseDataResponse<AchievementResp>

    /**
     * 发送分享数据
     */
    @POST("v1/smart/teach/share/report")
    suspend fun shareReport(): BaseDataResponse<Any>

    /**
     * 客户端版本检查
     */
    @GET("/v1/smart/teach/settings/smart_a_version")
    suspend fun checkUpdate(): BaseDataResponse<AppVersionsResp>

    /**
     * 客户端版本更新详细内容
     */
    @GET("/v1/smart/teach/settings/smart_a_update_info")
    suspend fun getUpdateInfo(): BaseDataResponse<AppReleaseNotesResp>

    /**
     * 配置文件版本检查
     */
    @GET("/v1/smart/teach/settings/smart_teach")
    suspend fun getConfigFileUpdate(): BaseDataResponse<ConfigResp>

    /**
     * 用户修改信息
     * @param uid 用户id
     */
    @PUT("/v1/smart/teach/users/{uid}")
    suspend fun updateUserInfo(@Path("uid") uid: String, @Body body: RequestBody): BaseDataResponse<UserInfo>

    /**
     * 用户获取信息
     */
    @GET("/v1/smart/teach/users")
    suspend fun getUserInfo(): BaseDataResponse<UserInfo>

    /**
     * 用户登录(注册)
     */
    @POST("/v1/smart/teach/users/login")
    suspend fun loginOrRegister(@Body body: RequestBody): BaseDataResponse<User>

    /**
     * 用户自动登录到后端
     */
    @POST("/v1/smart/teach/users/auto_login")
    suspend fun autoLogin(@Body body: RequestBody): BaseDataResponse<User>

    /**
     * 用户通过密码登录
     */
    @POST("/v2/smart/teach/users/password")
    suspend fun loginByPassword(@Body body: RequestBody): BaseDataResponse<User>

    /**
     * 用户生成验证码
     */
    @POST("/v1/smart/teach/users/captcha")
    suspend fun requestCaptcha(@Body body: RequestBody): BaseDataResponse<Any>

    /**
     * 重置密码
     */
    @PUT("/v3/smart/teach/users/password")
    suspend fun resetPassword(@Body body: RequestBody): BaseDataResponse<User>

    /**
     * 生词本加词
     */
    @POST("/v1/smart/teach/glossary/add/word")
    suspend fun addNewWord(@Body body: RequestBody): BaseDataResponse<Any>

    /**
     * 生词本去词
     */
    @POST("/v1/smart/teach/glossary/delete/word")
    suspend fun removeNewWord(@Body body: RequestBody): BaseDataResponse<Any>

    /**
     * 获取首页
     */
    @GET("/v4/smart/teach/page/main")
    suspend fun getHomeData(): BaseDataResponse<HomeDataResp>

    /**
     * 获取课程学习数据
     * @param courseId 课程id
     */
    @GET("/v1/smart/teach/lesson")
    suspend fun getUserLearningLesson(@Query("courseId") courseId: String): BaseDataResponse<LessonDataResp>

    /**
     * 下载文件
     */
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody

    /**
     * Each MultipartBody.Part in the list is added as it is, so the caller builds every part's
     * name, filename and content type; the stored file comes back as a CloudFile.
     */
    @Multipart
    @POST("/v1/smart/teach/upload")
    suspend fun uploadFile(@Part partList: List<MultipartBody.Part>): BaseDataResponse<CloudFile>

    /**
     * 提交作业
     */
    @POST("/v1/smart/teach/submit")
    suspend fun submitHomework(@Body body: RequestBody): BaseDataResponse<ReportTokenResp>

    /**
     * 获取所有课程的学习进度
     */
    @GET("/v1/smart/teach/course")
    suspend fun getUserAllCourseProgress(): BaseDataResponse<MutableMap<String, CourseResp>>

    /**
     * 获取我的课程进度
     */
    @GET("v1/smart/teach/mycourse")
    suspend fun getMyCourseProgress(): BaseDataResponse<CourseProgressResp>

    /**
     * 其他账号登录提示
     */
    @GET("/v1/smart/teach/users/other/login")
    suspend fun getOtherLoginToast(@Query("cu") phone: String): BaseDataResponse<OtherLoginToastResp>

    /**
     * 用户账号切换
     * @param phone 手机号
     */
    @GET("/v4/smart/teach/page/main")
    suspend fun getUserHomeData(@Query("cu") phone: String): BaseDataResponse<HomeDataResp>


    /**
     * 用户课程激活
     */
    @POST("/v1/smart/teach/vip/{cdKey}")
    suspend fun courseActivate(@Path("cdKey") cdKey: String): BaseDataResponse<Any>

    /**
     * 获取主账号信息
     */
    @GET("/v1/smart/teach/users/main")
    suspend fun getMainUserInfo(): BaseDataResponse<MainUserInfo>

    /**
     * 获取课程商品
     */
    @POST("/v1/smart/teach/goods_info")
    suspend fun getCourseGoods(): BaseDataResponse<CourseGoodInfoResp>

    /**
     * 获取支付宝课程订单
     */
    @POST("/v1/smart/teach/order/zfb")
    suspend fun buildAliPayOrder(@Body body: RequestBody): BaseDataResponse<AliPayInfoResp>

    /**
     * 获取微信课程订单
     */
    @POST("/v1/smart/teach/order/wx")
    suspend fun buildWxPayOrder(@Body body: RequestBody): BaseDataResponse<WXPayInfoResp>

    /**
     * 获取课程订单
     */
    @POST("/v1/smart/teach/pay_info")
    suspend fun getCourseOrders(): BaseDataResponse<CourseOrderResp>

    /**
     * 添加反馈
     */
    @POST("v1/feedback/commit")
    suspend fun submitFeedback(
        @Body body: RequestBody
    ): BaseDataResponse<Any>

    /**
     * 用户获取收货地址
     */
    @GET("/v1/smart/teach/receive")
    suspend fun getUserAddresses(): BaseListDataResponse<UserAddressResp>

    /**
     * 用户编辑收货地址
     */
    @POST("/v1/smart/teach/save_receive")
    suspend fun editUserAddress(@Body body: RequestBody): BaseDataResponse<Any>

    /**
     * 获取配音作品列表
     */
    @POST("/v1/smart/teach/dubbing/list")
    suspend fun requestDubbingList(@Body body: RequestBody): BaseListDataResponse<DubbingWorkResp>

    /**
     * 获取配音作品详情
     */
    @POST("v1/smart/teach/dubbing/detail")
    suspend fun requestDubbingDetail(@Body body: RequestBody): BaseDataResponse<DubbingWorkDetailResp>

    /**
     * 获取商店列表
     */
    @GET("v1/shop/list")
    suspend fun getShopList(): BaseDataResponse<ShopListResp>

    /**
     * 购买商店物品
     */
    @POST("v1/shop/buy")
    suspend fun buyShopItem(@Body body: RequestBody): BaseDataResponse<PackItem>

    /**
     * 获取背包列表
     */
    @GET("/v1/item/backpack")
    suspend fun getPackList(): BaseDataResponse<PackListResp>

    /**
     * 装备背包物品
     */
    @POST("v1/item/equip")
    suspend fun equipPackItem(@Body body: RequestBody): BaseDataResponse<Any>

}
