// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.mvp;

import android.content.Intent;

import com.jess.arms.utils.ArmsUtils;

/**
 * View layer of a screen, as seen by its presenter.
 */
public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    /**
     * Starts an Activity from the current one (see {@link ArmsUtils#startActivity(Intent)}).
     */
    default void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    default void killMyself() {
    }
}
