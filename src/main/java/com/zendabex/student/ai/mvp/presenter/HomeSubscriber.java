/*
 * Receives the zipped visibility-and-data result for the home screen. It passes the banner and
 * user to the view only when visible is true. On error it lets the handler process the failure,
 * then hides loading.
 */
package com.zendabex.student.ai.mvp.presenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class HomeSubscriber extends ErrorHandleSubscriber<HomePresenter.HomeData> {
    public final PermissionCallback callback;

    public HomeSubscriber(PermissionCallback callback, RxErrorHandler errorHandler) {
        super(errorHandler);
        this.callback = callback;
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // The view is reached through the callback's presenter, whose mRootView must still be set
        // when the stream ends.
        callback.presenter.mRootView.hideLoading();
    }

    @Override
    public void onNext(HomePresenter.HomeData homeData) {
        if (homeData.visible) {
            callback.presenter.mRootView.showBanner(homeData.getBean().getBanner());
            callback.presenter.mRootView.showUser(homeData.getBean().getUser());
        }
    }
}
