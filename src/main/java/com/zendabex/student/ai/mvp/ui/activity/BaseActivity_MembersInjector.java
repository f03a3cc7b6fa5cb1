/*
 * Generic over the presenter type P, so one injector class serves every BaseActivity subclass.
 * injectMembers resolves the provider and passes the result to the static injectMPresenter, which
 * assigns the inherited field. The component decides which P the provider supplies.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field that every screen inherits from BaseActivity. The components and the
 * screens' own injectors call the static setter.
 */
public final class BaseActivity_MembersInjector<P extends IPresenter> implements MembersInjector<BaseActivity<P>> {
  /**
   * Resolved only in injectMembers, never in the constructor.
   */
  private final Provider<P> mPresenterProvider;

  public BaseActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<BaseActivity<P>> create(
      Provider<P> mPresenterProvider) {
    // Equivalent to the constructor; the type argument is inferred from the provider.
    return new BaseActivity_MembersInjector<P>(mPresenterProvider);
  }

  /**
   * Asks the provider once per call, so injecting twice may set a new presenter.
   */
  @Override
  public void injectMembers(BaseActivity<P> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the protected field directly, which is why this class shares BaseActivity's package.
   */
  public static <P extends IPresenter> void injectMPresenter(BaseActivity<P> instance,
      P mPresenter) {
    // No null check: a null presenter is stored as given, which BaseActivity.onDestroy tolerates.
    instance.mPresenter = mPresenter;
  }
}
