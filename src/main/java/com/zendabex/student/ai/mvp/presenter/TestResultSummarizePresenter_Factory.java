/*
 * Builds a TestResultSummarizePresenter from six providers. The model and view go into the
 * constructor. The error handler, application, image loader and app manager are then set on the
 * new instance through the static setters of TestResultSummarizePresenter_MembersInjector. Each
 * get call asks every provider again, so whether instances are shared depends on the providers
 * passed in.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.zendabex.student.ai.mvp.contract.TestResultSummarizeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TestResultSummarizePresenter_Factory implements Factory<TestResultSummarizePresenter> {
  /**
   * Supplies the model handed to the presenter's constructor; the view provider below does the
   * same, while the last four providers only feed field injection after construction.
   */
  private final Provider<TestResultSummarizeContract.Model> modelProvider;

  private final Provider<TestResultSummarizeContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public TestResultSummarizePresenter_Factory(
      Provider<TestResultSummarizeContract.Model> modelProvider,
      Provider<TestResultSummarizeContract.View> rootViewProvider,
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

  /**
   * Construction comes first and field injection after it, so the four injected fields are still
   * null while the presenter constructor runs.
   */
  @Override
  public TestResultSummarizePresenter get() {
    TestResultSummarizePresenter instance = new TestResultSummarizePresenter(modelProvider.get(), rootViewProvider.get());
    TestResultSummarizePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    TestResultSummarizePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    TestResultSummarizePresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    TestResultSummarizePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the six providers; nothing is fetched from them until get is called.
   */
  public static TestResultSummarizePresenter_Factory create(
      Provider<TestResultSummarizeContract.Model> modelProvider,
      Provider<TestResultSummarizeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new TestResultSummarizePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider);
  }

  /**
   * Builds a presenter from the constructor arguments alone and sets none of the four injected
   * fields, so the caller must fill them, for example through
   * TestResultSummarizePresenter_MembersInjector.injectMembers.
   */
  public static TestResultSummarizePresenter newInstance(TestResultSummarizeContract.Model model,
      TestResultSummarizeContract.View rootView) {
    return new TestResultSummarizePresenter(model, rootView);
  }
}
