/*
 * Dagger members injector for LessonListModel that writes the Gson and Application fields from
 * their providers. injectMembers sets both fields on an existing instance, and the static setters
 * let the factory set them one at a time after construction.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonListModel_MembersInjector implements MembersInjector<LessonListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public LessonListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LessonListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new LessonListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(LessonListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because this class sits in the model's
   * package.
   */
  public static void injectMGson(LessonListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(LessonListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
