/*
 * Model for the lesson preview screen with one job: posting lesson data as a request body through
 * the course service obtained from the repository manager. It returns the wrapped
 * LessonOnClassResp unchanged. Gson and Application are injected into fields after construction
 * and released in onDestroy.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.contract.LessonPreviewContract;
import com.zendabex.student.ai.mvp.model.api.service.UserCourseService;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * ================================================
 * 有关课程预习页面的 {@link IModel}, 提交预习数据
 */

@ActivityScope
public class LessonPreviewModel extends BaseModel implements LessonPreviewContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LessonPreviewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the injected references are cleared.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Returns the service call as is, so unwrapping BaseDataResponse and any error handling happen
     * in the subscriber.
     */
    @Override
    public Observable<BaseDataResponse<LessonOnClassResp>> postLessonData(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(UserCourseService.class)
                .postLessonData(requestBody);
    }
}
