/*
 * Loads stored test data for a course and hands it to the view as a raw string. getTestData()
 * queries the model on an io thread and shows loading on subscribe. It hides loading when the
 * stream ends, on success or error, and passes each emitted string to setUpTestData() on the main
 * thread. Errors go to the injected RxErrorHandler through ErrorHandleSubscriber. The chain is
 * bound to the view's lifecycle, and onDestroy() drops the injected references.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.zendabex.student.ai.mvp.contract.TestResultSummarizeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class TestResultSummarizePresenter extends BasePresenter<TestResultSummarizeContract.Model, TestResultSummarizeContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public TestResultSummarizePresenter(TestResultSummarizeContract.Model model, TestResultSummarizeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * courseId is passed to the model unchanged, with no null or empty check here.
     */
    public void getTestData(String courseId) {
        mModel.getTestData(courseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onNext(String s) {
                        // Called once per emitted string, which is handed over unparsed.
                        mRootView.setUpTestData(s);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a getTestData() call would build its ErrorHandleSubscriber with a null
        // handler.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
