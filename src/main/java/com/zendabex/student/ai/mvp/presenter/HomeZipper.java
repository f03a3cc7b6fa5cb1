/*
 * Turns each visibility flag and home bean pair from the zip in PermissionCallback into one
 * HomeData.
 */
package com.zendabex.student.ai.mvp.presenter;

import com.zendabex.student.ai.mvp.model.entity.HomeBean;

import io.reactivex.functions.BiFunction;

public class HomeZipper implements BiFunction<Boolean, HomeBean, HomePresenter.HomeData> {
    public final PermissionCallback callback;

    public HomeZipper(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public HomePresenter.HomeData apply(Boolean visible, HomeBean homeBean) throws Exception {
        // HomeData is a non-static inner class, so creating it needs an enclosing HomePresenter
        // instance; the callback's presenter supplies it.
        return callback.presenter.new HomeData(visible, homeBean);
    }
}
