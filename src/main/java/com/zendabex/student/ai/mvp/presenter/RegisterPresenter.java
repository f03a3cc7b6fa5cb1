/*
 * Sends registration and captcha requests for the sign-up screen. register posts mobile, password
 * and captcha as a body built by CommonUtils.mapToBody and reports the returned User through
 * onRegisterSuccess. sendCaptcha posts only the mobile and signals onCaptchaSent once any response
 * body arrives. Both show loading on subscribe, hide it in doFinally, run the model call on the
 * I/O thread with no retry, and leave failures to the injected RxErrorHandler, which onDestroy
 * clears.
 */
package com.zendabex.student.ai.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.zendabex.student.ai.mvp.model.entity.User;

import app.common.util.CommonUtils;
import app.client.main.core.mvp.contract.RegisterModel;
import app.client.main.core.mvp.contract.RegisterView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {
    @Inject
    public RxErrorHandler errorHandler;

    @Inject
    public RegisterPresenter(RegisterModel model, RegisterView rootView) {
        super(model, rootView);
    }

    public void register(String mobile, String password, String captcha) {
        // No validation happens here; empty or null values go into the map as given and on to
        // mapToBody.
        final Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("captcha", captcha);
        // doOnSubscribe sits between the two subscribeOn calls, so showLoading runs on the main
        // thread while register runs on I/O.
        mModel.register(CommonUtils.mapToBody(map)).subscribeOn(Schedulers.io())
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
                        mRootView.onRegisterSuccess(user);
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
        // The response body is never read; only its arrival triggers onCaptchaSent, and a failure
        // reaches only the error handler.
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
