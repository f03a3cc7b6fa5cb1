/*
 * Wraps two network calls for the lesson review screen behind the contract's model interface: a
 * multipart file upload and a lesson data submission. Each method asks the repository manager for
 * a Retrofit service and returns its Observable, so nothing runs until a caller subscribes. Upload
 * unwraps the response envelope to its result, while submit hands the envelope back whole.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.contract.LessonReviewContract;
import com.zendabex.student.ai.mvp.model.api.service.CommonService;
import com.zendabex.student.ai.mvp.model.api.service.UserCourseService;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Activity-scoped, so one instance is shared within a single activity component.
 */
@ActivityScope
public class LessonReviewModel extends BaseModel implements LessonReviewContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LessonReviewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; any read of these fields after onDestroy sees null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<CloudFile> upload(List<MultipartBody.Part> files) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .uploadFiles(files)
                .map(new Function<BaseResponseEntity<CloudFile>, CloudFile>() {
                    @Override
                    public CloudFile apply(BaseResponseEntity<CloudFile> response) throws Exception {
                        // If getResult returns null, RxJava's map fails the stream with a
                        // NullPointerException instead of emitting.
                        return response.getResult();
                    }
                });
    }

    @Override
    public Observable<BaseDataResponse<LessonOnClassResp>> submit(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(UserCourseService.class)
                .postLessonData(body);
    }
}
