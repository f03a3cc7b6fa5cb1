/*
 * Fetches AI data as a map from the model and hands it to the view, with optional loading
 * feedback. loadAi calls the model on an I/O thread with one delayed retry and delivers the result
 * on the main thread. Failures go through the injected RxErrorHandler, which onDestroy releases.
 */
package com.zendabex.student.ai.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.contract.AiModel;
import app.client.main.core.mvp.contract.AiView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AiPresenter extends BasePresenter<AiModel, AiView> {
    @Inject
    public RxErrorHandler errorHandler;

    @Inject
    public AiPresenter(AiModel model, AiView rootView) {
        super(model, rootView);
    }

    /**
     * loadLoading only gates showLoading in doOnSubscribe and hideLoading in doFinally; data and
     * errors reach the view either way.
     */
    public void loadAi(boolean loadLoading) {
        // The first subscribeOn pins the model call to the I/O scheduler. The later
        // subscribeOn(mainThread) affects only the doOnSubscribe above it, so showLoading runs on
        // the main thread. RetryWithDelay(1, 2) resubscribes once after two seconds, so the error
        // reaches onError only when the second attempt also fails. retryWhen sits above
        // doOnSubscribe, so the retry does not call showLoading a second time.
        mModel.loadAiData().subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .doOnSubscribe(disposable -> {
                    if (loadLoading) {
                        mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (loadLoading) {
                        mRootView.hideLoading();
                    }
                })
                .compose(CommonUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Map>(errorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the throwable to the RxErrorHandler first; the
                        // view's loading state is cleared afterwards.
                        super.onError(t);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(Map map) {
                        mRootView.showAiData(map);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops the handler reference after the base teardown. Any chain started after this
        // would build its subscriber with a null handler, so no load method may be called once the
        // presenter is destroyed.
        this.errorHandler = null;
    }
}
