/*
 * Fills the four field-injected members of an already built LessonPreviewPresenter. injectMembers
 * takes one value from each provider and hands it to the matching static setter, which assigns the
 * presenter's field directly. LessonPreviewPresenter_Factory calls the same static setters after
 * running the constructor. The setters do no checks, so whatever a provider returns, null
 * included, is stored as it is.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LessonPreviewPresenter_MembersInjector implements MembersInjector<LessonPreviewPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public LessonPreviewPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Only wraps the providers; they are first read when injectMembers runs.
   */
  public static MembersInjector<LessonPreviewPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    return new LessonPreviewPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Each call asks every provider again, so injecting the same presenter twice replaces its
   * members with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(LessonPreviewPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Assigning the field from this class requires it to be visible within the package, that is, not
   * private.
   */
  public static void injectMErrorHandler(LessonPreviewPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  public static void injectMApplication(LessonPreviewPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  public static void injectMImageLoader(LessonPreviewPresenter instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMAppManager(LessonPreviewPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
