/*
 * Handles the login screen's three requests: password login, captcha login and sending a captcha.
 * Each builds a map keyed by mobile plus password or captcha, converts it with
 * CommonUtils.mapToBody, and calls the model on the I/O thread. Success is reported to the view on
 * the main thread. Both login paths end in onLoginSuccess with the returned User, and captcha
 * sending ends in onCaptchaSent. None of them retries, and every failure is left to the injected
 * RxErrorHandler, which onDestroy releases.
 */
package com.zendabex.student.ai.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.zendabex.student.ai.mvp.model.entity.User;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.contract.LoginModel;
import app.client.main.core.mvp.contract.LoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
    @Inject
    public RxErrorHandler errorHandler;

    @Inject
    public LoginPresenter(LoginModel model, LoginView rootView) {
        super(model, rootView);
    }

    public void login(String mobile, String password, boolean loadLoading) {
        // The map holds exactly two entries, mobile and password. HashMap accepts null values, so
        // a null argument goes into mapToBody as a null entry.
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        // Only loadLoading controls the spinner here; success and errors are reported either way.
        mModel.login(CommonUtils.mapToBody(map)).subscribeOn(Schedulers.io())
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
                .subscribe(new ErrorHandleSubscriber<User>(errorHandler) {
                    @Override
                    public void onNext(User user) {
                        mRootView.onLoginSuccess(user);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Same flow as login, with a captcha entry in place of password and loading feedback always
     * on.
     */
    public void loginWithCaptcha(String mobile, String captcha) {
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha", captcha);
        mModel.loginWithCaptcha(CommonUtils.mapToBody(map)).subscribeOn(Schedulers.io())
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
                        mRootView.onLoginSuccess(user);
                    }
                });
    }

    /**
     * Only the mobile entry is sent. The response body is discarded, and its arrival alone counts
     * as success.
     */
    public void sendCaptcha(String mobile) {
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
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
