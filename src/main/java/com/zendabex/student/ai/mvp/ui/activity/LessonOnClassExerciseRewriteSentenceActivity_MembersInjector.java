/*
 * Fills the injectable fields of the rewrite-sentence exercise activity with a presenter and a
 * Gson instance taken from two providers. The injector is built through create or the constructor,
 * and injectMembers is then called on an activity that already exists. Each call asks both
 * providers for a fresh value, so whether instances are shared depends on how those providers are
 * scoped.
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
public final class LessonOnClassExerciseRewriteSentenceActivity_MembersInjector implements MembersInjector<LessonOnClassExerciseRewriteSentenceActivity> {
  private final Provider<LessonOnClassPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonOnClassExerciseRewriteSentenceActivity_MembersInjector(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonOnClassExerciseRewriteSentenceActivity> create(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonOnClassExerciseRewriteSentenceActivity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonOnClassExerciseRewriteSentenceActivity instance) {
    // Hands each value to the static setter on the injector named for the base activity and for
    // the abstract lesson activity, instead of writing the fields itself.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
