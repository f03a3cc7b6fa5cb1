/*
 * Builds LessonReviewPresenter objects for Dagger. The factory keeps six Providers. Each get()
 * call asks the model and view providers for the constructor arguments, then fills the four field
 * dependencies through the static setters of LessonReviewPresenter_MembersInjector before
 * returning the object. create() is the static way to build this factory. newInstance() makes a
 * presenter from a model and view alone and leaves the field dependencies unset.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.zendabex.student.ai.mvp.contract.LessonReviewContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LessonReviewPresenter_Factory implements Factory<LessonReviewPresenter> {
  /**
   * Supplies the model passed as the first constructor argument, and is queried again on every
   * get() call.
   */
  private final Provider<LessonReviewContract.Model> modelProvider;

  private final Provider<LessonReviewContract.View> rootViewProvider;

  /**
   * This and the next three providers feed field injection, not the constructor.
   */
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public LessonReviewPresenter_Factory(Provider<LessonReviewContract.Model> modelProvider,
      Provider<LessonReviewContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public LessonReviewPresenter get() {
    // Construction happens before any field is set, so the presenter's constructor cannot rely on
    // mErrorHandler, mApplication, mImageLoader or mAppManager.
    LessonReviewPresenter instance =
        new LessonReviewPresenter(modelProvider.get(), rootViewProvider.get());
    // Each get() pulls a value from every provider. Whether that value is shared between
    // presenters depends on the provider's scope.
    LessonReviewPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LessonReviewPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    LessonReviewPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    LessonReviewPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static LessonReviewPresenter_Factory create(Provider<LessonReviewContract.Model> modelProvider,
      Provider<LessonReviewContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    return new LessonReviewPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Skips field injection: the four injected fields of the returned presenter are not assigned
   * here, so the caller must set them before use.
   */
  public static LessonReviewPresenter newInstance(LessonReviewContract.Model model,
      LessonReviewContract.View rootView) {
    return new LessonReviewPresenter(model, rootView);
  }
}
