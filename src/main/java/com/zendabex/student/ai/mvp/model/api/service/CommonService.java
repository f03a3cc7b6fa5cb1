/*
 * Declares Retrofit endpoints that return RxJava Observables. Four raw calls take a full URL and
 * return the unparsed ResponseBody. Five GET lookups fetch video data for a course by course,
 * lesson, page, topic or mid review. A multipart call uploads files. The typed calls wrap their
 * payload in BaseResponseEntity, which callers unwrap themselves.
 */
package com.zendabex.student.ai.mvp.model.api.service;

import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Resp.VideoResp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CommonService {

    @GET
    Observable<ResponseBody> get(@Url String url);

    @GET
    @Streaming
    Observable<ResponseBody> downloadStreaming(@Url String fileUrl);

    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

    @GET("/v1/smart/teach/video/course")
    Observable<BaseResponseEntity<VideoResp>> getCourseVideo(
            @Query("courseId") String courseId);

    @GET("/v1/smart/teach/video/lesson")
    Observable<BaseResponseEntity<VideoResp>> getLessonVideo(@Query("courseId") String courseId
            , @Query("lesson") String lesson);

    @GET("/v1/smart/teach/video/page")
    Observable<BaseResponseEntity<VideoResp>> getLessonPageVideo(@Query("courseId") String courseId
            , @Query("page") String page);

    @GET("/v1/smart/teach/video/info")
    Observable<BaseResponseEntity<VideoResp>> getSentencePartVideo(@Query("courseId") String courseId
            , @Query("topic") String topic);

    @GET("/v1/smart/teach/video/mid_review")
    Observable<BaseResponseEntity<VideoResp>> getMidReviewVideo(@Query("courseId") String courseId);

    @Multipart
    @POST("/v1/smart/teach/upload")
    Observable<BaseResponseEntity<CloudFile>> uploadFiles(@Part List<MultipartBody.Part> file);

}
