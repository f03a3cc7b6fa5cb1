/*
 * Supplies the activity's presenter. The held provider is asked for an instance on each
 * injectMembers call.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonReviewReciteResultActivity_MembersInjector implements MembersInjector<LessonReviewReciteResultActivity> {
  private final Provider<LessonReviewPresenter> mPresenterProvider;

  public LessonReviewReciteResultActivity_MembersInjector(
      Provider<LessonReviewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LessonReviewReciteResultActivity> create(
      Provider<LessonReviewPresenter> mPresenterProvider) {
    return new LessonReviewReciteResultActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LessonReviewReciteResultActivity instance) {
    // The instance is passed to BaseActivity's injector, which sets mPresenter on the activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
