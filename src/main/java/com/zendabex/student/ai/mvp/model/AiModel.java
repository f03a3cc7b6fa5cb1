/*
 * Fetches the course map from the remote AI service. getCourses obtains the Retrofit service from
 * the shared repository manager, strips the response envelope, and hands subscribers only its
 * result map. onDestroy drops the manager, so getCourses must not be called after it.
 */
package com.zendabex.student.ai.mvp.model;

import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.model.entity.BaseResponseEntity;
import com.zendabex.student.ai.mvp.model.entity.Resp.CourseResp;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import app.student.ai.core.mvp.contract.AiContract;
import app.student.ai.core.mvp.model.api.service.AiService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Map;

import javax.inject.Inject;

public class AiModel extends BaseModel implements AiContract {

    @Inject
    public AiModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Map<String, CourseResp>> getCourses() {
        // The cast assumes the injected manager is the concrete RepositoryManager; any other
        // implementation fails here with a ClassCastException at call time.
        return ((RepositoryManager) mRepositoryManager).obtainRetrofitService(AiService.class)
                        .getCourses().map(new Function<BaseResponseEntity<Map<String, CourseResp>>, Map<String, CourseResp>>() {
                    @Override
                    public Map<String, CourseResp> apply(BaseResponseEntity<Map<String, CourseResp>> resultResponse) throws Exception {
                        return resultResponse.getResult();
                    }
                });
    }

    @Override
    public void onDestroy() {
        this.mRepositoryManager = null;
    }
}
