/*
 * Model for the lesson list screen that reaches the server through Retrofit services obtained from
 * the repository manager. The course and lesson requests unwrap the server's BaseResponseEntity
 * and emit only its result. checkConfigReady compares a cached check code with the server's, and
 * it downloads the configuration file only when the two differ or the file is missing; it saves
 * the new code only after a successful write. Gson and Application are injected into fields after
 * construction and cleared in onDestroy.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.model.CourseResp;
import com.zendabex.student.ai.mvp.contract.LessonListContract;
import com.zendabex.student.ai.mvp.model.api.service.CommonService;
import com.zendabex.student.ai.mvp.model.api.service.UserCourseService;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.CourseCheck;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.utils.CourseConfigCacheUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * ================================================
 * 有关课程列表页面的 {@link IModel}, 获取课程与课时数据并检查课程配置文件
 */

@ActivityScope
public class LessonListModel extends BaseModel implements LessonListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LessonListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base class teardown first, then clears the injected references; the fields are null
     * from then on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<Boolean> checkConfigReady(CourseCheck courseCheck, String filePath,String checkTimeKey) {
        // Reads the check code saved under checkTimeKey by an earlier successful download of this
        // file.
        String checkId = CourseConfigCacheUtil.getCourseCheck(checkTimeKey);
        // With no check info there is nothing to compare, so the file counts as ready and no
        // request is made.
        if (courseCheck == null) {
            return Observable.just(true);
        }
        // Ready only when the saved code matches the server's and the file is on disk. For
        // example, if the codes match but the file was deleted, the check falls through to a
        // download. equals is called on checkId, so this branch relies on getCourseCheck returning
        // a non-null value.
        if (checkId.equals(courseCheck.getCheck()) && FileUtils.exists(filePath)){
            return Observable.just(true);
        }
        // Otherwise the file is downloaded from the check's URL, and each response body maps to
        // whether it was written to filePath.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .download(courseCheck.getUrl()).map(new Function<ResponseBody,
                        Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody responseBody) throws Exception {
                        boolean res = FileUtils.writeResponseBodyToDisk(responseBody,filePath);
                        // The new code is saved only after a successful write. A failed write
                        // keeps the old code, so the next call sees a mismatch and downloads
                        // again.
                        if (res) {
                            CourseConfigCacheUtil.setCourseCheck(checkTimeKey,courseCheck.getCheck());
                        }
                        return res;
                    }
                });
    }

    /**
     * Fetches one lesson by id and unwraps the BaseResponseEntity, emitting just getResult() to
     * the subscriber.
     */
    @Override
    public Observable<LessonDataResp> getUserLessonData(String lessonId) {
        return mRepositoryManager.obtainRetrofitService(UserCourseService.class)
                .getLessonData(lessonId)
                .map(new Function<BaseResponseEntity<LessonDataResp>, LessonDataResp>() {
                    @Override
                    public LessonDataResp apply(BaseResponseEntity<LessonDataResp> lessonDataRespBaseResponseEntity)
                            throws Exception {
                        return lessonDataRespBaseResponseEntity.getResult();
                    }
                });
    }

    /**
     * Applies the same unwrapping to the course map, emitting the string-keyed map held in the
     * response's result.
     */
    @Override
    public Observable<Map<String, CourseResp>> getUserCourseData() {
        return mRepositoryManager.obtainRetrofitService(UserCourseService.class)
                .getCourseData().map(new Function<BaseResponseEntity<Map<String,
                        CourseResp>>, Map<String,CourseResp>>() {
                    @Override
                    public Map<String,CourseResp> apply(BaseResponseEntity<Map<String, CourseResp>> mapBaseResponse)
                            throws Exception {
                        return mapBaseResponse.getResult();
                    }
                });
    }
}
