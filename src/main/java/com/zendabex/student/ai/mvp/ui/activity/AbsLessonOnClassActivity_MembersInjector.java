/*
 * Fills the two injected members of an AbsLessonOnClassActivity: the presenter through
 * BaseActivity_MembersInjector.injectMPresenter and Gson through injectGson. Each injectMembers
 * call takes one value from each provider, presenter first.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbsLessonOnClassActivity_MembersInjector implements MembersInjector<AbsLessonOnClassActivity> {
  private final Provider<LessonOnClassPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public AbsLessonOnClassActivity_MembersInjector(Provider<LessonOnClassPresenter> mPresenterProvider,
      Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Only wraps the providers; their values are fetched when injectMembers runs.
   */
  public static MembersInjector<AbsLessonOnClassActivity> create(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new AbsLessonOnClassActivity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AbsLessonOnClassActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Assigns the field directly and keeps the given instance as it is, including null.
   */
  public static void injectGson(AbsLessonOnClassActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
