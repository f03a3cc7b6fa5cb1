// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.mvp;

/**
 * Presenter held by a base Activity or Fragment as mPresenter.
 */
public interface IPresenter {
    /**
     * Called by the owning Activity/Fragment in its onDestroy.
     */
    void onDestroy();
}
