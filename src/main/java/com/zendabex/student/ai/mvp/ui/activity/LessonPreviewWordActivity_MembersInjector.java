/*
 * Gives LessonPreviewWordActivity its presenter. The provider is held from construction, and each
 * injectMembers call takes a value from it and assigns it through
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.zendabex.student.ai.mvp.presenter.LessonPreviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonPreviewWordActivity_MembersInjector implements MembersInjector<LessonPreviewWordActivity> {
  private final Provider<LessonPreviewPresenter> mPresenterProvider;

  public LessonPreviewWordActivity_MembersInjector(Provider<LessonPreviewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<LessonPreviewWordActivity> create(Provider<LessonPreviewPresenter> mPresenterProvider) {
    return new LessonPreviewWordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LessonPreviewWordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
