/*
 * Dagger members injector for LessonOnClassModel that fills its Gson and Application fields.
 * injectMembers pulls both values from the providers, and the static setters let the factory
 * assign each field on a freshly built instance.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonOnClassModel_MembersInjector implements MembersInjector<LessonOnClassModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public LessonOnClassModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LessonOnClassModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new LessonOnClassModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(LessonOnClassModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes straight to the package-private field, which is reachable because both classes share a
   * package.
   */
  public static void injectMGson(LessonOnClassModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(LessonOnClassModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
