/*
 * Fills the two injected fields of TestResultSummarizeActivity: the presenter through
 * BaseActivity's injector and gson by direct assignment, each taken from its Provider.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.TestResultSummarizePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestResultSummarizeActivity_MembersInjector implements MembersInjector<TestResultSummarizeActivity> {
  private final Provider<TestResultSummarizePresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public TestResultSummarizeActivity_MembersInjector(
      Provider<TestResultSummarizePresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<TestResultSummarizeActivity> create(
      Provider<TestResultSummarizePresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new TestResultSummarizeActivity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  /**
   * The presenter is set first, then gson, each by calling get() on its provider.
   */
  @Override
  public void injectMembers(TestResultSummarizeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(TestResultSummarizeActivity instance, Gson gson) {
    // This is a plain field assignment, which is why gson in the activity is not private.
    instance.gson = gson;
  }
}
