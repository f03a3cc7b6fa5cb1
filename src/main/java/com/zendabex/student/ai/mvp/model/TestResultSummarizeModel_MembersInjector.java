/*
 * Injects TestResultSummarizeModel's Gson and Application fields, either both at once through
 * injectMembers or one at a time through the static setters used by the factory. The setters
 * assign the package-private fields directly, so they run no code in the model.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestResultSummarizeModel_MembersInjector implements MembersInjector<TestResultSummarizeModel> {
  private final Provider<Gson> mGsonProvider;
  private final Provider<Application> mApplicationProvider;

  public TestResultSummarizeModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TestResultSummarizeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TestResultSummarizeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TestResultSummarizeModel instance) {
    // Both providers are read on every call, so injecting the same instance twice replaces both
    // fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TestResultSummarizeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TestResultSummarizeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
