/*
 * Builds a LessonPreviewPresenter for Dagger in two stages. get() first calls the constructor with
 * the model and view from their providers. It then sets the four field-injected members (error
 * handler, application, image loader, app manager) through the static setters of
 * LessonPreviewPresenter_MembersInjector. Each get() reads every provider again and returns a new
 * presenter. newInstance(), in contrast, runs only the constructor.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.zendabex.student.ai.mvp.contract.LessonPreviewContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for LessonPreviewPresenter: builds it through the constructor, then fills the
 * field-injected members, so the presenter is never handed out half-wired.
 */
public final class LessonPreviewPresenter_Factory implements Factory<LessonPreviewPresenter> {
  private final Provider<LessonPreviewContract.Model> modelProvider;

  private final Provider<LessonPreviewContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * The factory holds providers rather than values, so nothing is obtained from them until get()
   * runs.
   */
  public LessonPreviewPresenter_Factory(Provider<LessonPreviewContract.Model> modelProvider,
      Provider<LessonPreviewContract.View> rootViewProvider,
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
  public LessonPreviewPresenter get() {
    // The constructor must run first so the injector's setters have an instance to write into; the
    // four setters each write their own field and do not read one another, so their order does not
    // matter.
    LessonPreviewPresenter instance =
        new LessonPreviewPresenter(modelProvider.get(), rootViewProvider.get());
    LessonPreviewPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LessonPreviewPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    LessonPreviewPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    LessonPreviewPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // The presenter is only returned after all four fields are set, so callers of get() never see
    // it with those members unassigned.
    return instance;
  }

  /**
   * create only wraps the six providers; none of them is read here.
   */
  public static LessonPreviewPresenter_Factory create(Provider<LessonPreviewContract.Model> modelProvider,
      Provider<LessonPreviewContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    return new LessonPreviewPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Unlike get(), this skips the member injection, so the four field-injected members are left as
   * the constructor left them.
   */
  public static LessonPreviewPresenter newInstance(LessonPreviewContract.Model model,
      LessonPreviewContract.View rootView) {
    return new LessonPreviewPresenter(model, rootView);
  }
}
