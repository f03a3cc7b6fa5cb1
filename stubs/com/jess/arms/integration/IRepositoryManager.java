// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.integration;

/**
 * Hands out the network services of the model layer.
 */
public interface IRepositoryManager {
    /**
     * Returns the Retrofit service for the given interface; one instance per interface.
     */
    <T> T obtainRetrofitService(Class<T> service);
}
