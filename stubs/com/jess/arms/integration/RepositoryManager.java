// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.integration;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Makes each Retrofit service once, from the one app-wide {@link Retrofit}. The Retrofit (and with
 * it the OkHttp client) is made when the first service is asked for.
 */
public class RepositoryManager implements IRepositoryManager {

    /**
     * Supplies the Retrofit instance on first use.
     */
    public interface RetrofitProvider {
        Retrofit get();
    }

    private final RetrofitProvider mRetrofitProvider;
    private final Map<Class<?>, Object> mRetrofitServiceCache = new HashMap<>();

    public RepositoryManager(RetrofitProvider retrofitProvider) {
        this.mRetrofitProvider = retrofitProvider;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object retrofitService = mRetrofitServiceCache.get(service);
        if (retrofitService == null) {
            retrofitService = mRetrofitProvider.get().create(service);
            mRetrofitServiceCache.put(service, retrofitService);
        }
        return service.cast(retrofitService);
    }
}
