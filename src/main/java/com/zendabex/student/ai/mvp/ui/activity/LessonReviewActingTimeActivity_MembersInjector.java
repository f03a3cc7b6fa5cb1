/*
 * Fills the presenter and Gson fields of LessonReviewActingTimeActivity from two providers held
 * from construction. injectMembers assigns the presenter through BaseActivity_MembersInjector
 * first, then the Gson instance.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonReviewActingTimeActivity_MembersInjector implements MembersInjector<LessonReviewActingTimeActivity> {
  private final Provider<LessonReviewPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonReviewActingTimeActivity_MembersInjector(Provider<LessonReviewPresenter> mPresenterProvider,
      Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonReviewActingTimeActivity> create(
      Provider<LessonReviewPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonReviewActingTimeActivity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonReviewActingTimeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Static so a caller can set the Gson field directly. It writes the activity's gson field
   * without going through a setter.
   */
  public static void injectGson(LessonReviewActingTimeActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
