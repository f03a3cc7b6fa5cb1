/*
 * Fills the two injected members of the picture-time activity from the providers it was built
 * with, the presenter first and then the Gson instance. The providers are stored once, and each
 * injectMembers call reads them again.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonOnClassPictureTimeActivity_MembersInjector implements MembersInjector<LessonOnClassPictureTimeActivity> {
  private final Provider<LessonOnClassPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonOnClassPictureTimeActivity_MembersInjector(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonOnClassPictureTimeActivity> create(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonOnClassPictureTimeActivity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonOnClassPictureTimeActivity instance) {
    // Each call fetches a value from the provider, so whether separate activities share one
    // presenter depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
