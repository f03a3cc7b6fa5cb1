/*
 * Turns six providers into a fully wired LessonOnClassPresenter. The component keeps one factory
 * made by create, and each get() resolves the model and view for the constructor, then passes the
 * other four provider results to the static setters of LessonOnClassPresenter_MembersInjector. The
 * factory holds nothing but the providers, so every call to get() yields a new presenter.
 * newInstance skips the field setters for callers that inject the fields themselves.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.zendabex.student.ai.mvp.contract.LessonOnClassContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger factory for LessonOnClassPresenter: builds it through the constructor, then fills the
 * field-injected members, so the presenter is never handed out half-wired.
 */
public final class LessonOnClassPresenter_Factory implements Factory<LessonOnClassPresenter> {
  /**
   * Supplies the model given as the first constructor argument; it is asked again on every get().
   */
  private final Provider<LessonOnClassContract.Model> modelProvider;

  /**
   * Supplies the view given as the second constructor argument.
   */
  private final Provider<LessonOnClassContract.View> rootViewProvider;

  /**
   * This provider and the three below feed the field setters, not the constructor.
   */
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Only stores the providers. No dependency is resolved here, so a null provider surfaces as a
   * NullPointerException at get(), not at construction.
   */
  public LessonOnClassPresenter_Factory(Provider<LessonOnClassContract.Model> modelProvider,
      Provider<LessonOnClassContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Each call builds a new presenter; this class keeps no instance between calls.
   */
  @Override
  public LessonOnClassPresenter get() {
    // Constructor arguments come first; the injected fields below are still null until the inject
    // calls run.
    LessonOnClassPresenter instance =
        new LessonOnClassPresenter(modelProvider.get(), rootViewProvider.get());
    // Field injection order follows the MembersInjector; each provider is asked once per get(), so
    // scoping decides whether instances are shared.
    LessonOnClassPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LessonOnClassPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    LessonOnClassPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    LessonOnClassPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // By this point all four injected fields hold this call's provider results.
    return instance;
  }

  /**
   * Static entry point used by the component; it keeps the provider references and does not
   * resolve them here.
   */
  public static LessonOnClassPresenter_Factory create(Provider<LessonOnClassContract.Model> modelProvider,
      Provider<LessonOnClassContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider) {
    // Same as calling the constructor; nothing is cached or shared between factories.
    return new LessonOnClassPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter without field injection, so mErrorHandler, mApplication, mImageLoader and
   * mAppManager stay null unless a caller sets them.
   */
  public static LessonOnClassPresenter newInstance(LessonOnClassContract.Model model,
      LessonOnClassContract.View rootView) {
    return new LessonOnClassPresenter(model, rootView);
  }
}
