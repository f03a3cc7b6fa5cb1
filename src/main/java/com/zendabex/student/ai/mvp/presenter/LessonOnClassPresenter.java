/*
 * Drives two network actions for a lesson step screen. upload sends recordings through the model
 * one by one and collects the cloud files that come back; submit sends the lesson result and
 * broadcasts success over LiveEventBus. Both run the request on an io thread, show and hide the
 * view's loading state on the main thread, and are bound to the view's lifecycle. On failure, both
 * send MESSAGE_ERROR to the view first and then pass the error to the shared RxErrorHandler.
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
import com.zendabex.student.ai.app.UploadFileType;
import com.zendabex.student.ai.model.base.BaseDataResponse;
import com.zendabex.student.ai.mvp.contract.LessonOnClassContract;
import com.zendabex.student.ai.mvp.model.entity.CloudFile;
import com.zendabex.student.ai.mvp.model.entity.Resp.LessonOnClassResp;
import com.zendabex.student.ai.mvp.utils.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Presenter of the lesson-on-class steps: uploads the step's recordings and submits the finished
 * lesson. A failed upload or submit is reported to the view as the message "error" (the screens
 * that block their buttons while submitting unblock them on it); a refused submit also shows the
 * server's error text.
 */
public class LessonOnClassPresenter extends BasePresenter<LessonOnClassContract.Model, LessonOnClassContract.View> {
    /**
     * The message that tells the view an upload or submit failed.
     */
    public static final String MESSAGE_ERROR = "error";

    /**
     * Given to each ErrorHandleSubscriber so failures get the app-wide handling; the other
     * injected fields are released in onDestroy.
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
    public LessonOnClassPresenter(LessonOnClassContract.Model model, LessonOnClassContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Uploads the files one after another and hands the view the cloud files in the same order,
     * one per file (an empty list for no files). Any failed upload fails the whole batch.
     */
    public void upload(List<File> files) {
        Observable.fromIterable(files)
                .concatMap(new Function<File, ObservableSource<CloudFile>>() {
                    @Override
                    public ObservableSource<CloudFile> apply(File file) throws Exception {
                        return mModel.upload(HttpUtils.buildMultiPartBody(file, UploadFileType.ONCLASS));
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<CloudFile>>(mErrorHandler) {
                    @Override
                    public void onNext(List<CloudFile> cloudFiles) {
                        mRootView.setUploadResult(cloudFiles);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The signal goes first, so the error handler's toast is the text that
                        // stays on screen.
                        mRootView.showMessage(MESSAGE_ERROR);
                        super.onError(t);
                    }
                });
    }

    /**
     * Submits the lesson result (the JSON built by AppUtils.buildOnClassSubmitParams). On success
     * the response, with its achievement alerts, is posted sticky under
     * {@link EventBusTags#SHOW_ALERT_DIALOG_ON_CLASS} for the end-video screen, and then the
     * result under {@link EventBusTags#SUBMIT_CLASS_SUCCESS}, which the open step screen follows.
     */
    public void submit(String submitJson) {
        mModel.submit(HttpUtils.buildJsonBody(submitJson))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataResponse<LessonOnClassResp>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataResponse<LessonOnClassResp> response) {
                        // A normal response that reports failure is handled here rather than in
                        // onError. The error handler never sees it, and nothing is posted on the
                        // bus.
                        if (!response.isSuccess()) {
                            mRootView.showMessage(MESSAGE_ERROR);
                            if (!TextUtils.isEmpty(response.getError())) {
                                mRootView.showMessage(response.getError());
                            }
                            return;
                        }
                        // Posted with the raw BaseDataResponse class as the key type, so observers
                        // of this tag receive the whole response, not just the result.
                        LiveEventBus.get(EventBusTags.SHOW_ALERT_DIALOG_ON_CLASS, BaseDataResponse.class).post(response);
                        // A response without a result still counts as submitted; the screens read
                        // the result's sc, which is then null.
                        LessonOnClassResp result = response.getResult();
                        LiveEventBus.get(EventBusTags.SUBMIT_CLASS_SUCCESS, LessonOnClassResp.class)
                                .post(result != null ? result : new LessonOnClassResp());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport and parsing failures arrive here, unlike a refused response,
                        // which arrives through onNext.
                        mRootView.showMessage(MESSAGE_ERROR);
                        super.onError(t);
                    }
                });
    }

    /**
     * Clears the injected references when the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are nulled after super.onDestroy, so any later use of them throws
        // NullPointerException; a destroyed presenter must not be reused.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
