/*
 * Drives the preview screen's single request. postLessonData wraps the JSON as a request body and
 * lets the model send it on an IO thread. The reply is handled on the main thread, with the
 * loading indicator shown for the whole call. A successful reply is broadcast on LiveEventBus and
 * then handed to the view. The injected helpers are dropped in onDestroy.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.zendabex.student.ai.app.EventBusTags;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.contract.LessonPreviewContract;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.utils.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Presenter of the lesson preview: posts the preview result. A refused post shows the server's
 * error text; the view is told of success only.
 */
public class LessonPreviewPresenter extends BasePresenter<LessonPreviewContract.Model, LessonPreviewContract.View> {
    /**
     * Given to ErrorHandleSubscriber, which receives the request's transport and parsing errors;
     * it must be injected before postLessonData runs.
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
    public LessonPreviewPresenter(LessonPreviewContract.Model model, LessonPreviewContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Posts the preview result JSON. On success the response, with its achievement alerts, is
     * posted sticky under {@link EventBusTags#SHOW_ALERT_DIALOG_PREVIEW} for the preview result
     * screen, and the view gets the result.
     */
    public void postLessonData(String json) {
        // The subscribeOn(io) nearest the source decides where the request runs. The later
        // subscribeOn(mainThread) only moves doOnSubscribe, so showLoading runs on the main
        // thread. doFinally calls hideLoading after success, error or disposal, and
        // bindToLifecycle ties the subscription to the view's lifecycle.
        mModel.postLessonData(HttpUtils.buildJsonBody(json))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataResponse<LessonOnClassResp>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataResponse<LessonOnClassResp> response) {
                        // With an empty error text the refusal passes without any message, though
                        // doFinally still hides the loading indicator.
                        if (!response.isSuccess()) {
                            if (!TextUtils.isEmpty(response.getError())) {
                                mRootView.showMessage(response.getError());
                            }
                            return;
                        }
                        // The whole response is posted, not only its result, and this happens
                        // before the view is told.
                        LiveEventBus.get(EventBusTags.SHOW_ALERT_DIALOG_PREVIEW, BaseDataResponse.class).post(response);
                        LessonOnClassResp result = response.getResult();
                        // A null result is replaced with an empty LessonOnClassResp, so
                        // submitSuccess never receives null.
                        mRootView.submitSuccess(result != null ? result : new LessonOnClassResp());
                    }
                });
    }

    /**
     * Clears the injected references when the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        // super.onDestroy runs first. The fields are then nulled so the destroyed presenter holds
        // no reference to the Application or the other helpers.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
