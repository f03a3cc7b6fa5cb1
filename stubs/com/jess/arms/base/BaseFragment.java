// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP fragments. In order: {@link #setupFragmentComponent} in onCreate (with the
 * AppComponent), {@link #initView} makes the view in onCreateView, the ButterKnife bindings are made
 * on it in onViewCreated and then {@link #initData} runs. The bindings are undone in onDestroyView,
 * the presenter is destroyed in onDestroy. {@link #setData} may be called at any time, also before
 * the fragment is attached.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements Lifecycleable {
    /**
     * The hosting context, from onAttach to onDetach.
     */
    protected Context mContext;
    /**
     * Set by setupFragmentComponent if the fragment has a presenter; null otherwise.
     */
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(requireContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MVPArms does these steps in its own fragment lifecycle callback, not in BaseFragment:
        // that callback calls setupFragmentComponent in onCreate, binds ButterKnife once the view
        // is made, and calls initData only after the host activity is created; here BaseFragment
        // runs them itself and calls initData from onViewCreated.
        mUnbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException e) {
                // already unbound
            }
        }
        mUnbinder = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Builds the fragment's component and injects it (sets {@link #mPresenter}), if it has one.
     */
    public abstract void setupFragmentComponent(AppComponent appComponent);

    /**
     * Makes the fragment's view.
     */
    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs once the view is made and its ButterKnife bindings are set.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Hands data to the fragment from outside.
     */
    public abstract void setData(Object data);
}
