/*
 * Fills the injected fields of a LessonOnClassExerciseChooseWordActivity. It keeps one provider
 * for the presenter and one for Gson, and on each injectMembers call takes an instance from each
 * and passes it to the static inject helpers on BaseActivity_MembersInjector and
 * AbsLessonOnClassActivity_MembersInjector.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonOnClassExerciseChooseWordActivity_MembersInjector
    implements MembersInjector<LessonOnClassExerciseChooseWordActivity> {
  private final Provider<LessonOnClassPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonOnClassExerciseChooseWordActivity_MembersInjector(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonOnClassExerciseChooseWordActivity> create(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonOnClassExerciseChooseWordActivity_MembersInjector(
        mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonOnClassExerciseChooseWordActivity instance) {
    // get() is called on every injection, so whether an activity receives a shared or a new
    // presenter depends on how the provider was built.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
