/*
 * Model for the in-class lesson screen that reaches the server through Retrofit services obtained
 * from the repository manager. upload sends multipart file parts and emits the CloudFile inside
 * each BaseResponseEntity, while submit posts a request body and passes the BaseDataResponse
 * wrapper through unchanged. Gson and Application are injected into fields after construction and
 * cleared in onDestroy.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.contract.LessonOnClassContract;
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
 * ================================================
 * 有关课堂上页面 {@link IModel}, 可以处理课堂作答结果的上传接口
 *
 */

@ActivityScope
public class LessonOnClassModel extends BaseModel implements LessonOnClassContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LessonOnClassModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the injected fields are cleared.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * All parts go into one uploadFiles call, and each response is unwrapped to its CloudFile
     * result.
     */
    @Override
    public Observable<CloudFile> upload(List<MultipartBody.Part> file) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .uploadFiles(file).map(new Function<BaseResponseEntity<CloudFile>, CloudFile>() {
                    @Override
                    public CloudFile apply(BaseResponseEntity<CloudFile> cloudFileBaseResponseEntity)
                            throws Exception {
                        return cloudFileBaseResponseEntity.getResult();
                    }
                });
    }

    /**
     * Posts to the same postLessonData endpoint that LessonPreviewModel uses, leaving the caller
     * to read the response wrapper.
     */
    @Override
    public Observable<BaseDataResponse<LessonOnClassResp>> submit(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(UserCourseService.class)
                .postLessonData(requestBody);
    }
}
