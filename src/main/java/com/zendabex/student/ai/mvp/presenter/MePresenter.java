/*
 * Fetches user info and shows it in the view, with optional loading feedback; the model call takes
 * no arguments. The request runs on the I/O thread with no retry, and the result arrives on the
 * main thread. Failures go to the injected RxErrorHandler, which onDestroy releases.
 */
package com.zendabex.student.ai.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.zendabex.student.ai.mvp.model.entity.UserInfo;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.contract.MeModel;
import app.client.main.core.mvp.contract.MeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MePresenter extends BasePresenter<MeModel, MeView> {
    @Inject
    public RxErrorHandler errorHandler;

    @Inject
    public MePresenter(MeModel model, MeView rootView) {
        super(model, rootView);
    }

    /**
     * With loadLoading false, nothing is shown while the request runs, and a failure produces no
     * view call at all.
     */
    public void loadUserInfo(boolean loadLoading) {
        // doOnSubscribe comes after the I/O subscribeOn and before the main-thread one, so
        // showLoading is called on the main thread while loadUserInfo runs on I/O.
        mModel.loadUserInfo().subscribeOn(Schedulers.io())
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
                .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        mRootView.showUserInfo(userInfo);
                    }

                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a new loadUserInfo call would build its subscriber with a null handler.
        this.errorHandler = null;
    }
}
