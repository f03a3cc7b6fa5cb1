/*
 * Injects the reading-time activity with a presenter and a Gson instance taken from the stored
 * providers. The presenter goes in first, through the base activity's helper, and the Gson
 * instance goes in next. Any change to this injector should keep the same two providers in the
 * same order.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonOnClassReadingTimeActivity_MembersInjector implements MembersInjector<LessonOnClassReadingTimeActivity> {
  private final Provider<LessonOnClassPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonOnClassReadingTimeActivity_MembersInjector(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonOnClassReadingTimeActivity> create(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonOnClassReadingTimeActivity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonOnClassReadingTimeActivity instance) {
    // A provider is asked for a value on every injection, not once when the injector is built.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
