/*
 * Serves the splash screen's startup requests on the common service. getAppVersions and
 * getReleaseNote unwrap the response envelope and emit its result. downloadAsset emits the raw
 * body for a URL the caller supplies and leaves storing it to the subscriber. Each method goes
 * through the repository manager, which onDestroy clears, so none may run afterwards.
 */
package com.zendabex.student.ai.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.AppVersionsResp;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.Resp.AppReleaseNoteResp;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.SplashContract;
import app.student.ai.core.mvp.model.api.service.CommonService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class SplashModel extends BaseModel implements SplashContract {

    @Inject
    public SplashModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<AppVersionsResp> getAppVersions() {
        // The cast and the service lookup happen at call time, so a cleared manager throws before
        // any Observable exists.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(CommonService.class)
                .getAppVersions().map(new Function<BaseResponseEntity<AppVersionsResp>, AppVersionsResp>() {
            @Override
            public AppVersionsResp apply(BaseResponseEntity<AppVersionsResp> responseEntity) throws Exception {
                return responseEntity.getResult();
            }
        });
    }

    @Override
    public Observable<ResponseBody> downloadAsset(String url) {
        // No mapping is applied, so the subscriber reads the body's bytes and must close it.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(CommonService.class)
                .downloadAsset(url);
    }

    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
    }

    @Override
    public Observable<AppReleaseNoteResp> getReleaseNote() {
        // Uses the same envelope unwrapping as getAppVersions; under RxJava 2, a null result turns
        // into an error.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(CommonService.class)
                .getReleaseNote().map(new Function<BaseResponseEntity<AppReleaseNoteResp>, AppReleaseNoteResp>() {
                    @Override
                    public AppReleaseNoteResp apply(BaseResponseEntity<AppReleaseNoteResp> responseEntity) throws Exception {
                        return responseEntity.getResult();
                    }
                });
    }
}
