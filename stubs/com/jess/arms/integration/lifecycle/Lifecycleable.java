// Stand-in for MVPArms (not served by Maven Central): only what this app calls, written from its call sites.
package com.jess.arms.integration.lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * A screen whose lifecycle {@link com.jess.arms.utils.RxLifecycleUtils#bindToLifecycle(Lifecycleable)}
 * can follow. Activities and fragments already provide {@link #getLifecycle()}.
 */
public interface Lifecycleable extends LifecycleOwner {
}
