/*
 * Injects the TestPresenter into a TestActivity by taking an instance from the provider and
 * passing it to BaseActivity's presenter injection.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.zendabex.student.ai.mvp.presenter.TestPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestActivity_MembersInjector implements MembersInjector<TestActivity> {
  private final Provider<TestPresenter> mPresenterProvider;

  public TestActivity_MembersInjector(Provider<TestPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TestActivity> create(Provider<TestPresenter> mPresenterProvider) {
    return new TestActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TestActivity instance) {
    // The provider is asked on each call, so whether presenters are shared depends on its scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
