/*
 * Dagger factory for LessonPreviewModel. get() constructs the model with the repository manager,
 * then assigns the Gson and Application fields through the members injector. Every call yields a
 * new, fully injected instance; reuse within the activity scope is handled by whatever caches this
 * factory.
 */
package com.zendabex.student.ai.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonPreviewModel_Factory implements Factory<LessonPreviewModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  /**
   * Only stores the providers; values are fetched in get().
   */
  public LessonPreviewModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public LessonPreviewModel get() {
    // Field injection needs an existing object, so the constructor call comes before the two
    // setters.
    LessonPreviewModel instance = new LessonPreviewModel(repositoryManagerProvider.get());
    LessonPreviewModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    LessonPreviewModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static LessonPreviewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LessonPreviewModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds a model from the constructor argument only, leaving the injected fields unset.
   */
  public static LessonPreviewModel newInstance(IRepositoryManager repositoryManager) {
    return new LessonPreviewModel(repositoryManager);
  }
}
