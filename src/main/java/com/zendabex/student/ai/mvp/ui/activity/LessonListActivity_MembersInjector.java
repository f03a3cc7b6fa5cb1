/*
 * Fills the injected fields of a LessonListActivity. injectMembers takes one presenter and one
 * Gson from the two providers stored at construction. The presenter is handed to the BaseActivity
 * injector, and the Gson is written straight to the activity's gson field.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonListActivity_MembersInjector implements MembersInjector<LessonListActivity> {
  private final Provider<LessonListPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonListActivity_MembersInjector(Provider<LessonListPresenter> mPresenterProvider,
      Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonListActivity> create(
      Provider<LessonListPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonListActivity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonListActivity instance) {
    // The presenter field is set through BaseActivity_MembersInjector rather than here. Each
    // injectMembers call invokes get() once on each provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * This is static, so it can set gson without any provider. It assigns the field directly, so
   * gson must be visible from this package.
   */
  public static void injectGson(LessonListActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
