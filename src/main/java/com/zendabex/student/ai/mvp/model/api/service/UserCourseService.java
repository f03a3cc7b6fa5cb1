/*
 * Declares Retrofit endpoints for a learner's course work: reading course and lesson data,
 * submitting lesson results, managing a glossary word list and fetching course test data. Each
 * returns an RxJava Observable, typed as BaseResponseEntity, as BaseDataResponse, or as a raw
 * ResponseBody that the caller parses itself.
 */
package com.zendabex.student.ai.mvp.model.api.service;

import com.zendabex.student.ai.model.CourseResp;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.model.entity.Resp.WordListResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserCourseService {

    @GET("/v1/smart/teach/course")
    Observable<BaseResponseEntity<Map<String, CourseResp>>> getCourseData();

    @GET("/v1/smart/teach/lesson")
    Observable<BaseResponseEntity<LessonDataResp>> getLessonData(@Query("courseId") String courseId);

    @POST("/v1/smart/teach/submit")
    Observable<BaseDataResponse<LessonOnClassResp>> postLessonData(@Body RequestBody params);

    @GET("/v1/smart/teach/glossary/get/list")
    Observable<BaseResponseEntity<WordListResp>> getGlossaryList();

    @POST("/v1/smart/teach/glossary/add/word")
    Observable<ResponseBody> addGlossary(@Body RequestBody requestBody);

    @POST("/v1/smart/teach/glossary/delete/word")
    Observable<ResponseBody> removeGlossary(@Body RequestBody requestBody);

    /**
     * Without a leading slash this path resolves relative to the base URL's path, while the other
     * paths here start from the host root.
     */
    @GET("v1/smart/teach/test")
    Observable<ResponseBody> getCourseTestData(@Query("courseId") String courseId);
}
