// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/**
 * Implemented by the Application (and by {@link com.jess.arms.base.delegate.AppDelegate}) to hand
 * out the app-wide {@link AppComponent}.
 */
public interface App {
    AppComponent getAppComponent();
}
