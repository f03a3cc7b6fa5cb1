/*
 * Supplies the presenter to a LessonReviewExerciseChoiceActivity. On each call, injectMembers
 * takes one LessonReviewPresenter from the provider and stores it through BaseActivity's presenter
 * injection.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonReviewExerciseChoiceActivity_MembersInjector implements MembersInjector<LessonReviewExerciseChoiceActivity> {
  private final Provider<LessonReviewPresenter> mPresenterProvider;

  public LessonReviewExerciseChoiceActivity_MembersInjector(
      Provider<LessonReviewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LessonReviewExerciseChoiceActivity> create(
      Provider<LessonReviewPresenter> mPresenterProvider) {
    return new LessonReviewExerciseChoiceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LessonReviewExerciseChoiceActivity instance) {
    // Each injection calls get once, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
