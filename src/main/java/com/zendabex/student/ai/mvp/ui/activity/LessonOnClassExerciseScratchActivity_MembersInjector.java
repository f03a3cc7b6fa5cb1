/*
 * Fills the scratch exercise activity with a presenter and a Gson instance taken from two
 * providers. The injector is built through create or the constructor, and injectMembers is then
 * called on an activity that already exists. Each call asks both providers again, so whether
 * instances are shared depends on the providers' scoping.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LessonOnClassExerciseScratchActivity_MembersInjector implements MembersInjector<LessonOnClassExerciseScratchActivity> {
  private final Provider<LessonOnClassPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonOnClassExerciseScratchActivity_MembersInjector(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonOnClassExerciseScratchActivity> create(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonOnClassExerciseScratchActivity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonOnClassExerciseScratchActivity instance) {
    // Delegates each value to the static setter on the base-activity and abstract lesson activity
    // injectors.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
