/*
 * Dagger factory that builds a LessonListModel. get() constructs the model with the repository
 * manager, then sets its Gson and Application fields through the members injector. Each get() call
 * builds a new instance; any reuse within the activity scope is left to the component that holds
 * this factory.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonListModel_Factory implements Factory<LessonListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  /**
   * Stores the providers only; no dependency is resolved until get() runs.
   */
  public LessonListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LessonListModel get() {
    // Constructor injection comes first, then field injection, because the fields can only be set
    // on an instance that already exists.
    LessonListModel instance = new LessonListModel(repositoryManagerProvider.get());
    LessonListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LessonListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static LessonListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LessonListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds a model from the constructor argument alone; its Gson and Application fields stay
   * unset.
   */
  public static LessonListModel newInstance(IRepositoryManager repositoryManager) {
    return new LessonListModel(repositoryManager);
  }
}
