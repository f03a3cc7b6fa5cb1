/*
 * Drives the home screen. loadHome first requests storage-write permission; on grant,
 * PermissionCallback fetches the visibility flag and the home data together. fetchHomeText
 * separately loads a text for a user id. HomeData pairs the flag with the loaded bean so one
 * subscriber can decide what to show. The helper classes read the injected error handler and
 * Application through public fields, and onDestroy nulls both.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.Manifest;
import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.zendabex.student.ai.mvp.model.entity.HomeBean;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.contract.HomeModel;
import app.client.main.core.mvp.contract.HomeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class HomePresenter extends BasePresenter<HomeModel, HomeView> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;

    @Inject
    public HomePresenter(HomeModel model, HomeView rootView) {
        super(model, rootView);
    }

    // Combined result of the visibility flag and the loaded home data
    public class HomeData {
        /**
         * When false, HomeSubscriber ignores bean entirely and nothing from it is shown.
         */
        public boolean visible;
        public HomeBean bean;

        public HomeData(boolean visible, HomeBean bean) {
            this.visible = visible;
            this.bean = bean;
        }

        public HomeBean getBean() {
            return bean;
        }
    }

    /**
     * Nothing is fetched here directly. PermissionCallback starts the fetch only when permission
     * is granted. On a plain denial, its dialog's retry button calls this method again with the
     * same text and flag.
     */
    public void loadHome(String text, boolean loadLoading) {
        CommonUtils.requestPermission(new PermissionCallback(HomePresenter.this, text, loadLoading),
                mRootView.getRxPermissions(),
                errorHandler,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        // PermissionCallback's denial dialogs read strings from this Application, so they must not
        // run after onDestroy.
        this.application = null;
    }


    /**
     * This call shows no loading indicator and has no retry. A failure goes only to the error
     * handler, and the view gets no call.
     */
    public void fetchHomeText(String userId) {
        mModel.loadText(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CommonUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onNext(String text) {
                        mRootView.showHomeText(text);
                    }
                });
    }
}
