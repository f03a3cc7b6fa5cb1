/*
 * Dagger factory for LessonOnClassModel. get() calls the constructor with the repository manager,
 * then fills the Gson and Application fields through the members injector's static setters. Each
 * call returns a new, fully injected model; any reuse within a scope is decided by whatever holds
 * this factory.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonOnClassModel_Factory implements Factory<LessonOnClassModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  /**
   * Keeps the three providers; nothing is resolved here.
   */
  public LessonOnClassModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LessonOnClassModel get() {
    // The instance must exist before its fields can be injected, so construction precedes both
    // setter calls.
    LessonOnClassModel instance = new LessonOnClassModel(repositoryManagerProvider.get());
    LessonOnClassModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LessonOnClassModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static LessonOnClassModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LessonOnClassModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds a model from the repository manager alone; its field dependencies remain null.
   */
  public static LessonOnClassModel newInstance(IRepositoryManager repositoryManager) {
    return new LessonOnClassModel(repositoryManager);
  }
}
