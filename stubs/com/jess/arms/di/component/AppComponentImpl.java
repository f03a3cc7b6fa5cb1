// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.utils.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * {@link AppComponent} written by hand (no Dagger code generation). Each object is made once, on
 * first request; the OkHttp client and Retrofit only when the first Retrofit service is asked for.
 */
public final class AppComponentImpl implements AppComponent {
    private final Application mApplication;
    private final GlobalConfigModule mGlobalConfigModule;

    private Gson mGson;
    private RxErrorHandler mRxErrorHandler;
    private IRepositoryManager mRepositoryManager;
    private ImageLoader mImageLoader;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;

    public AppComponentImpl(Application application, GlobalConfigModule globalConfigModule) {
        this.mApplication = Preconditions.checkNotNull(application, "%s cannot be null", Application.class.getName());
        this.mGlobalConfigModule = Preconditions.checkNotNull(globalConfigModule, "%s cannot be null", GlobalConfigModule.class.getName());
    }

    @Override
    public Application application() {
        return mApplication;
    }

    @Override
    public AppManager appManager() {
        return AppManager.getAppManager().init(mApplication);
    }

    @Override
    public synchronized IRepositoryManager repositoryManager() {
        if (mRepositoryManager == null) {
            mRepositoryManager = new RepositoryManager(this::retrofit);
        }
        return mRepositoryManager;
    }

    @Override
    public synchronized RxErrorHandler rxErrorHandler() {
        if (mRxErrorHandler == null) {
            mRxErrorHandler = new RxErrorHandler(mApplication, mGlobalConfigModule.provideResponseErrorListener());
        }
        return mRxErrorHandler;
    }

    @Override
    public synchronized ImageLoader imageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader();
        }
        return mImageLoader;
    }

    @Override
    public synchronized Gson gson() {
        if (mGson == null) {
            // Gson is built with no options here; MVPArms first passes the builder to the
            // GsonConfiguration set on GlobalConfigModule.
            mGson = new GsonBuilder().create();
        }
        return mGson;
    }

    private synchronized OkHttpClient okHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = ClientModule.provideClient(mApplication, mGlobalConfigModule.provideOkhttpConfiguration());
        }
        return mOkHttpClient;
    }

    private synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            mRetrofit = ClientModule.provideRetrofit(okHttpClient(), mGlobalConfigModule.provideBaseUrl(), gson());
        }
        return mRetrofit;
    }
}
