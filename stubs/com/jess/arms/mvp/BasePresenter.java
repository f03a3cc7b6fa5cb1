// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.mvp;

import com.jess.arms.utils.Preconditions;

/**
 * Base of the presenters: holds the model and the view. {@link #onDestroy()} destroys the model and
 * drops both references; the owning view calls it when it is destroyed.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        Preconditions.checkNotNull(model, "%s cannot be null", IModel.class.getName());
        Preconditions.checkNotNull(rootView, "%s cannot be null", IView.class.getName());
        this.mModel = model;
        this.mRootView = rootView;
    }

    /**
     * Unlike MVPArms, whose presenter also registers a lifecycle observer, handles EventBus and
     * disposes its collected subscriptions, this stub only destroys the model and drops both
     * references.
     */
    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
