/*
 * Creates TestResultSummarizeModel instances: the constructor receives the repository manager,
 * then the Gson and Application fields are assigned through the members injector's static setters.
 * The three providers are captured once at construction and queried on every get, so each call
 * yields a distinct model.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestResultSummarizeModel_Factory implements Factory<TestResultSummarizeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> mGsonProvider;
  private final Provider<Application> mApplicationProvider;

  public TestResultSummarizeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TestResultSummarizeModel get() {
    // The constructor hands the repository manager to BaseModel; the fields below are still null
    // at this point.
    TestResultSummarizeModel instance = new TestResultSummarizeModel(repositoryManagerProvider.get());
    TestResultSummarizeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TestResultSummarizeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TestResultSummarizeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TestResultSummarizeModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs without field injection, for callers that set the fields themselves.
   */
  public static TestResultSummarizeModel newInstance(IRepositoryManager repositoryManager) {
    return new TestResultSummarizeModel(repositoryManager);
  }
}
