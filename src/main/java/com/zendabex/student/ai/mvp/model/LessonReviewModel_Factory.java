/*
 * Builds LessonReviewModel instances for the dependency graph. It passes the repository manager to
 * the constructor, then fills the two injected fields through the members injector's static
 * setters. Every get call asks each provider anew and returns a new model; the factory itself
 * keeps no instance.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonReviewModel_Factory implements Factory<LessonReviewModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> mGsonProvider;
  private final Provider<Application> mApplicationProvider;

  public LessonReviewModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LessonReviewModel get() {
    // Constructor first, field injection second, so the fields are set before the instance is
    // returned.
    LessonReviewModel instance = new LessonReviewModel(repositoryManagerProvider.get());
    LessonReviewModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LessonReviewModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static LessonReviewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LessonReviewModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, leaving mGson and mApplication null until they are set separately.
   */
  public static LessonReviewModel newInstance(IRepositoryManager repositoryManager) {
    return new LessonReviewModel(repositoryManager);
  }
}
