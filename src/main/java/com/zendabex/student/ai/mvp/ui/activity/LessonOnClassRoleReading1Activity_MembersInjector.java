/*
 * Fills the role-picking activity's dependencies for Dagger. It holds one provider for the
 * presenter and one for Gson. injectMembers takes a value from each and passes it to the
 * base-class injectors, which set the presenter and gson fields.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import com.google.gson.Gson;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonOnClassRoleReading1Activity_MembersInjector
    implements MembersInjector<LessonOnClassRoleReading1Activity> {
  private final Provider<LessonOnClassPresenter> mPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public LessonOnClassRoleReading1Activity_MembersInjector(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LessonOnClassRoleReading1Activity> create(
      Provider<LessonOnClassPresenter> mPresenterProvider, Provider<Gson> gsonProvider) {
    return new LessonOnClassRoleReading1Activity_MembersInjector(mPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LessonOnClassRoleReading1Activity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // initData reads gson when it parses the course config, so this must have run first.
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, gsonProvider.get());
  }
}
