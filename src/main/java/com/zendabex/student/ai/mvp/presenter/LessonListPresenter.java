/*
 * Loads data for a lesson list screen and pushes it to the view, running the model's Rx streams on
 * the io scheduler and delivering results on the main thread. start first asks the model whether a
 * course's config is ready under the path from FileUtils.getCoursePath, and only if it is does it
 * load the course map through getCourseData. A loading indicator shown by start stays up across
 * both requests and is hidden at the end of the second, or at once when the config is not ready or
 * the check fails. getUserLessonData is a separate request that delivers LessonDataResp to the
 * view.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.zendabex.student.ai.model.CourseResp;
import com.zendabex.student.ai.mvp.contract.LessonListContract;
import com.zendabex.student.ai.mvp.model.entity.CourseCheck;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonDataResp;
import com.zendabex.student.ai.mvp.utils.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class LessonListPresenter extends BasePresenter<LessonListContract.Model, LessonListContract.View> {
    /**
     * Set after construction by the members injector; ErrorHandleSubscriber passes stream errors
     * to it.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public LessonListPresenter(LessonListContract.Model model, LessonListContract.View rootView) {
        super(model, rootView);
    }

    public void getUserLessonData(String courseId, boolean needLoading) {
        // The first subscribeOn puts the model call on io, and the later subscribeOn(mainThread)
        // decides where doOnSubscribe runs, so showLoading is called on the main thread. doFinally
        // hides the indicator after success, error or disposal. bindToLifecycle disposes the
        // request when the view's lifecycle ends.
        mModel.getUserLessonData(courseId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (needLoading) mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (needLoading) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<LessonDataResp>(mErrorHandler) {
                    @Override
                    public void onNext(LessonDataResp t) {
                        mRootView.setUserLessonData(t);
                    }
                });
    }

    /**
     * Shows no indicator itself, because it is reached from start, which already showed one. Its
     * doFinally closes the indicator that start opened when needLoading is true.
     */
    private void getCourseData(boolean needLoading) {
        mModel.getUserCourseData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (needLoading) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Map<String, CourseResp>>(mErrorHandler) {
                    @Override
                    public void onNext(Map<String, CourseResp> stringCourseRespMap) {
                        mRootView.setUserCourseData(stringCourseRespMap);
                    }
                });
    }

    public void start(CourseCheck course, boolean needLoading) {
        String courseId = course.getCourseId();
        mModel.checkConfigReady(course, FileUtils.getCoursePath(courseId), courseId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (needLoading) mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Boolean>(mErrorHandler) {
                    @Override
                    public void onNext(Boolean isReady) {
                        // On true the indicator is left up for getCourseData to hide; on false
                        // nothing more is loaded.
                        if (isReady) {
                            getCourseData(needLoading);
                        } else {
                            if (needLoading) mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError lets the error handler report the failure before the
                        // indicator is hidden.
                        super.onError(t);
                        if (needLoading) mRootView.hideLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter keeps no injected references once the
        // screen is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
