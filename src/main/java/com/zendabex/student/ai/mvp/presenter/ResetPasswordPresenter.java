/*
 * Sends password-reset and captcha requests. resetPassword posts mobile, the new password and the
 * captcha as a body built by CommonUtils.mapToBody and reports the returned User through
 * onResetSuccess. sendCaptcha posts only the mobile and calls onCaptchaSent when a response body
 * arrives. Both always show loading on subscribe and hide it in doFinally. They run the model call
 * on the I/O thread with no retry and pass failures to the injected RxErrorHandler, which
 * onDestroy releases.
 */
package com.zendabex.student.ai.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.zendabex.student.ai.mvp.model.entity.User;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.contract.ResetPasswordModel;
import app.client.main.core.mvp.contract.ResetPasswordView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordModel, ResetPasswordView> {
    @Inject
    public RxErrorHandler errorHandler;

    @Inject
    public ResetPasswordPresenter(ResetPasswordModel model, ResetPasswordView rootView) {
        super(model, rootView);
    }

    public void resetPassword(String mobile, String password, String captcha) {
        // The map has exactly three entries, mobile, password and captcha, stored as given with no
        // checks; a null value is kept as a null entry.
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("captcha", captcha);
        // The I/O subscribeOn nearest the source decides where resetPassword runs. The main-thread
        // subscribeOn below doOnSubscribe makes showLoading run on the main thread.
        mModel.resetPassword(CommonUtils.mapToBody(map)).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(CommonUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<User>(errorHandler) {
                    @Override
                    public void onNext(User user) {
                        // On success the view receives the User returned by the reset request.
                        mRootView.onResetSuccess(user);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public void sendCaptcha(String mobile) {
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // Only the mobile entry is sent; the body's content is ignored and its arrival alone
        // triggers onCaptchaSent.
        mModel.sendCaptcha(CommonUtils.mapToBody(map)).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(CommonUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(errorHandler) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mRootView.onCaptchaSent();
                    }
                });
    }
}
