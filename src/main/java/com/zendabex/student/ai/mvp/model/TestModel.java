/*
 * Model for the test screen, with the same upload call as the lesson review model but a different
 * submit contract. Both methods obtain a Retrofit service from the repository manager and map the
 * server envelope down to its result, so presenters receive a bare CloudFile or LessonOnClassResp.
 * The returned Observables are cold: no request is sent until subscription.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.contract.TestContract;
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
 * Carries no scope annotation, so every injection site gets its own instance.
 */
public class TestModel extends BaseModel implements TestContract.Model {
    @Inject Gson mGson;
    @Inject Application mApplication;

    @Inject
    public TestModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base class tears down.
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
                        return response.getResult();
                    }
                });
    }

    @Override
    public Observable<LessonOnClassResp> submit(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(UserCourseService.class)
                .postLessonData(body)
                .map(new Function<BaseDataResponse<LessonOnClassResp>, LessonOnClassResp>() {
                    @Override
                    public LessonOnClassResp apply(BaseDataResponse<LessonOnClassResp> response) throws Exception {
                        // Unlike LessonReviewModel.submit, the envelope is discarded here; a null
                        // result fails the stream with a NullPointerException under RxJava's map.
                        return response.getResult();
                    }
                });
    }
}
