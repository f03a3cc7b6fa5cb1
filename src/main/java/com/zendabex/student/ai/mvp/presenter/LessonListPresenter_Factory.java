/*
 * Builds LessonListPresenter instances for dependency injection. get creates one through the
 * two-argument constructor, then sets the four injected fields through the static methods of
 * LessonListPresenter_MembersInjector, calling each Provider once. The static create and
 * newInstance methods let callers build the factory, or a bare presenter without field injection.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.zendabex.student.ai.mvp.contract.LessonListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LessonListPresenter_Factory implements Factory<LessonListPresenter> {
  /**
   * Providers are held rather than values, so each get call fetches dependencies at that moment,
   * as their scopes allow.
   */
  private final Provider<LessonListContract.Model> modelProvider;

  private final Provider<LessonListContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public LessonListPresenter_Factory(
      Provider<LessonListContract.Model> modelProvider,
      Provider<LessonListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public LessonListPresenter get() {
    // Constructor arguments come first; fields are filled only after the object exists, in the
    // order error handler, application, image loader, app manager.
    LessonListPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    LessonListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LessonListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    LessonListPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    LessonListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static LessonListPresenter_Factory create(
      Provider<LessonListContract.Model> modelProvider,
      Provider<LessonListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new LessonListPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mImageLoaderProvider,
        mAppManagerProvider);
  }

  /**
   * Returns a presenter whose four injected fields stay null until they are injected separately.
   */
  public static LessonListPresenter newInstance(
      LessonListContract.Model model, LessonListContract.View rootView) {
    return new LessonListPresenter(model, rootView);
  }
}
