// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.base;

import android.os.Bundle;
import android.view.View;

import com.jess.arms.mvp.IPresenter;

/**
 * A {@link BaseFragment} that loads its content only when it is shown: {@link #lazyLoadData()} runs
 * once per view, after {@link #initData}, as soon as the view exists and the fragment is visible to
 * the user (its user-visible hint, which a FragmentPagerAdapter sets on the current page only, is
 * true). A new view (after the pager dropped the old one) loads again when shown.
 */
public abstract class BaseLazyLoadFragment<P extends IPresenter> extends BaseFragment<P> {
    private boolean mViewReady;
    private boolean mDataLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewReady = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        mDataLoaded = false;
        super.onDestroyView();
    }

    private void tryLazyLoad() {
        if (mViewReady && !mDataLoaded && getUserVisibleHint()) {
            mDataLoaded = true;
            lazyLoadData();
        }
    }

    /**
     * Loads the content the first time the fragment is shown.
     */
    protected abstract void lazyLoadData();
}
