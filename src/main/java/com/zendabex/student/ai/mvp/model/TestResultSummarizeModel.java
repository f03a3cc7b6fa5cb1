/*
 * Fetches course test data from a caller-supplied URL and emits the raw response text. The
 * repository manager provides the UserCourseService, and the map step reads the ResponseBody into
 * a String, so callers parse the content themselves.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.zendabex.student.ai.mvp.contract.TestResultSummarizeContract;
import com.zendabex.student.ai.mvp.model.api.service.UserCourseService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class TestResultSummarizeModel extends BaseModel implements TestResultSummarizeContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TestResultSummarizeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<String> getTestData(String url) {
        return mRepositoryManager.obtainRetrofitService(UserCourseService.class)
                .getCourseTestData(url)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        // string() buffers the whole body into memory and consumes it; an I/O
                        // error here is thrown from apply and reaches subscribers as onError.
                        return body.string();
                    }
                });
    }
}
