/*
 * Continues a home load once the storage-permission request is answered. On grant it zips the
 * model's visibility flag with the home data for the stored text. HomeZipper turns each pair into
 * HomeData, and HomeSubscriber handles it, with the same optional loading feedback as the
 * presenter's other calls. On a plain denial a dialog offers CommonUtils.exitApp or a new request
 * through RetryClickListener. On a permanent denial its one button goes to SettingsClickListener.
 * It stores the presenter, text and loadLoading so those listeners can repeat the original call.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.support.v7.app.AlertDialog;

import app.common.util.CommonUtils;
import app.framework.core.manager.ActivityStack;
import app.framework.core.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.autosize.R;

public class PermissionCallback implements PermissionListener {
    public final HomePresenter presenter;
    public final String text;
    public final boolean loadLoading;

    public PermissionCallback(HomePresenter homePresenter, String text, boolean loadLoading) {
        this.presenter = homePresenter;
        this.text = text;
        this.loadLoading = loadLoading;
    }

    @Override
    public void onPermissionGranted() {
        // zip emits only after both sources have emitted, pairing their items in order. If either
        // source errors, the combined stream errors and no HomeData is produced. Nothing in this
        // chain retries.
        Observable.zip(presenter.mModel.loadVisible(), presenter.mModel.loadHome(text), new HomeZipper(this))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (loadLoading) {
                        presenter.mRootView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (loadLoading) {
                        presenter.mRootView.hideLoading();
                    }
                })
                .compose(CommonUtils.bindToLifecycle(presenter.mRootView))
                .subscribe(new HomeSubscriber(this, presenter.errorHandler));
    }

    @Override
    public void onPermissionDenied(List<String> list) {
        // The dialog's context is ActivityStack's currentActivity, while every text comes from the
        // presenter's Application. The message is a format string filled with a second string
        // resource.
        new AlertDialog.Builder(ActivityStack.getInstance().currentActivity)
                .setTitle(presenter.application.getString(R.string.app_name))
                .setMessage(presenter.application.getString(2131624163, presenter.application.getString(2131624165)))
                .setNegativeButton(presenter.application.getString(2131624015), (dialog, which) -> CommonUtils.exitApp())
                .setPositiveButton(presenter.application.getString(2131624056), new RetryClickListener(this))
                .create()
                .show();
    }

    @Override
    public void onPermissionDeniedForever(List<String> list) {
        // Only a positive button is set, and it leads to SettingsClickListener.
        new AlertDialog.Builder(ActivityStack.getInstance().currentActivity)
                .setTitle(presenter.application.getString(R.string.app_name))
                .setMessage(presenter.application.getString(2131624162, presenter.application.getString(2131624165)))
                .setPositiveButton(presenter.application.getString(2131624056), new SettingsClickListener(this))
                .create()
                .show();
    }
}
