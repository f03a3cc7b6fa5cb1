/*
 * Shared base for MVP screens. It folds Dagger injection, the layout and ButterKnife binding,
 * status-bar styling, font scaling and the presenter's lifetime into the activity lifecycle.
 * Subclasses supply three hooks that onCreate calls. They may also override the status-bar and
 * layout-adaptation flags. The presenter and the ButterKnife unbinder are the only state kept
 * here, and onDestroy releases both.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.utils.BusinessUtil;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP screens (the project's own version of the MVPArms activity). In onCreate, in
 * this order:
 * <ol>
 * <li>{@link #setupActivityComponent} gets the app's AppComponent; a screen with a presenter builds
 * its Dagger component there and injects itself, which sets {@link #mPresenter}. It runs before
 * super.onCreate, so fragments that the system restores already find the presenter;</li>
 * <li>{@link #initView} names the layout. A layout id of 0 sets no content view: the screen then
 * sets its own;</li>
 * <li>the layout is set, the ButterKnife bindings are made on it and the status bar is tinted
 * ({@link #tintStatusBar}, unless {@link #isTintStatusBar} says no);</li>
 * <li>{@link #initData} runs.</li>
 * </ol>
 * The bindings are undone and the presenter destroyed in onDestroy.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView, Lifecycleable {

    /**
     * Taken from the runtime class, so each subclass gets its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Set by the screen's Dagger component in setupActivityComponent; null for a screen without
     * one.
     */
    @Inject
    @Nullable
    protected P mPresenter;

    /**
     * Set only when a layout id was given; it stays null for screens that set their own content
     * view, and onDestroy allows for that.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        super.onCreate(savedInstanceState);
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            // ButterKnife.bind needs the content view in place, which is why it follows
            // setContentView.
            mUnbinder = ButterKnife.bind(this);
            if (isTintStatusBar()) {
                tintStatusBar();
            }
        }
        // Runs even when the layout id is 0, so in that case initData cannot rely on bound views.
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The framework's destroy runs before the bindings are undone and the presenter is
        // released.
        super.onDestroy();
        // Unbinder.EMPTY is what ButterKnife returns for a class with no bindings, so there is
        // nothing to unbind. A second unbind throws IllegalStateException, which is caught here so
        // a repeated unbind does not crash.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException e) {
                // already unbound
            }
        }
        mUnbinder = null;
        // Null for screens without a presenter. The field is cleared afterwards so this screen
        // cannot reach the destroyed presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    /**
     * Every resource lookup goes through the same font-size adjustment as the other screens.
     */
    @Override
    public Resources getResources() {
        // The adjustment is applied on every call; nothing is cached here.
        return BusinessUtil.adjustFontSize(super.getResources());
    }

    /**
     * Builds the screen's Dagger component from the app's and injects the screen. Screens without a
     * presenter leave it empty.
     */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /**
     * @return the layout of the screen, or 0 when the screen sets its content view itself
     */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    /**
     * Runs once the layout is set and its views are bound.
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Whether the screen takes part in the app's screen-size adaptation. Nothing in this build
     * adapts the layout size, so the answer is only declared; full-screen lesson screens say no.
     */
    public boolean useAutoLayout() {
        return true;
    }

    /**
     * Whether {@link #tintStatusBar} runs after the layout is set; on by default.
     */
    protected boolean isTintStatusBar() {
        // Returning false skips tintStatusBar. It is also skipped whenever the layout id is 0.
        return true;
    }

    /**
     * Colours the status bar in the app colour and keeps the content below it. Screens with a
     * full-screen background make the bar transparent instead.
     */
    protected void tintStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();
    }

    /**
     * Shows the message in the app's toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        // A null message is dropped without a toast, despite the @NonNull annotation.
        if (message != null) {
            AppToast.makeText(this, message);
        }
    }

    /**
     * Closes the screen.
     */
    @Override
    public void killMyself() {
        finish();
    }
}
