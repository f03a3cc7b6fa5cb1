/*
 * Fills an activity instance with its presenter and its Gson object, each taken from its provider
 * at injection time.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonOnClassExerciseTrueOrFalseActivity_MembersInjector
    implements MembersInjector<LessonOnClassExerciseTrueOrFalseActivity> {
  private final Provider<LessonOnClassPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonOnClassExerciseTrueOrFalseActivity_MembersInjector(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonOnClassExerciseTrueOrFalseActivity> create(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonOnClassExerciseTrueOrFalseActivity_MembersInjector(
        mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonOnClassExerciseTrueOrFalseActivity instance) {
    // The presenter is set through BaseActivity's injector and Gson through
    // AbsLessonOnClassActivity's, with one provider get per injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
