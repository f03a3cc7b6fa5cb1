/*
 * Fills LessonReviewModel's two injected fields from its providers, either through injectMembers
 * or through the static setters that the factory calls directly. The setters write the
 * package-private fields, which is why this class lives in the model's package.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonReviewModel_MembersInjector implements MembersInjector<LessonReviewModel> {
  private final Provider<Gson> mGsonProvider;
  private final Provider<Application> mApplicationProvider;

  public LessonReviewModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LessonReviewModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LessonReviewModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(LessonReviewModel instance) {
    // Each call pulls fresh values from both providers; whether they are shared depends on the
    // providers' bindings.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(LessonReviewModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(LessonReviewModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
