// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.mvp;

/**
 * Model layer of a screen.
 */
public interface IModel {
    /**
     * Called when its presenter is destroyed; releases what the model holds.
     */
    void onDestroy();
}
