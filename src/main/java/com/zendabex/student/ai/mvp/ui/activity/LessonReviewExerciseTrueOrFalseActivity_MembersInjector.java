/*
 * Injects a LessonReviewPresenter into a LessonReviewExerciseTrueOrFalseActivity. create wraps the
 * provider, and each injectMembers call fetches a presenter from it and passes it to
 * BaseActivity's presenter setter.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonReviewExerciseTrueOrFalseActivity_MembersInjector implements MembersInjector<LessonReviewExerciseTrueOrFalseActivity> {
  /**
   * Kept for the injector's lifetime and queried on every injection, not once at construction.
   */
  private final Provider<LessonReviewPresenter> mPresenterProvider;

  public LessonReviewExerciseTrueOrFalseActivity_MembersInjector(
      Provider<LessonReviewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LessonReviewExerciseTrueOrFalseActivity> create(
      Provider<LessonReviewPresenter> mPresenterProvider) {
    return new LessonReviewExerciseTrueOrFalseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LessonReviewExerciseTrueOrFalseActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
