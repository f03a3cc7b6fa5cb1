/*
 * Builds TestPresenter objects for Dagger. It stores seven Providers. get() constructs the
 * presenter from the model and view providers, then sets the five injected fields through
 * TestPresenter_MembersInjector's static setters, including the Gson that submit() uses to convert
 * answers. create() builds this factory, and newInstance() builds a presenter without any field
 * injection.
 */
package com.zendabex.student.ai.mvp.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.zendabex.student.ai.mvp.contract.TestContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TestPresenter_Factory implements Factory<TestPresenter> {
  /**
   * Together with rootViewProvider, this provider supplies the constructor arguments on each get()
   * call.
   */
  private final Provider<TestContract.Model> modelProvider;

  private final Provider<TestContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * The one provider beyond the four shared dependencies, needed because TestPresenter.submit()
   * reads gson. Both the constructor and create() place it last.
   */
  private final Provider<Gson> gsonProvider;

  public TestPresenter_Factory(Provider<TestContract.Model> modelProvider,
      Provider<TestContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider,
      Provider<Gson> gsonProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mAppManagerProvider = mAppManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TestPresenter get() {
    // The constructor runs before any field is set, so TestPresenter's constructor must not use
    // gson or the other injected fields.
    TestPresenter instance = new TestPresenter(modelProvider.get(), rootViewProvider.get());
    TestPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    TestPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    TestPresenter_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    TestPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // Without this step gson stays unset, and submit() would fail when it converts the
    // literal-named group's answers.
    TestPresenter_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static TestPresenter_Factory create(Provider<TestContract.Model> modelProvider,
      Provider<TestContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<ImageLoader> mImageLoaderProvider, Provider<AppManager> mAppManagerProvider,
      Provider<Gson> gsonProvider) {
    return new TestPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mImageLoaderProvider, mAppManagerProvider, gsonProvider);
  }

  /**
   * The injected fields are not assigned here, so they must be injected before submit() is called.
   */
  public static TestPresenter newInstance(TestContract.Model model, TestContract.View rootView) {
    return new TestPresenter(model, rootView);
  }
}
