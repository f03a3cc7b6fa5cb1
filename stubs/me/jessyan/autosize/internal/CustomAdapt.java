// Stand-in for AndroidAutoSize (not served by Maven Central): only what this app calls, written from its call sites.
package me.jessyan.autosize.internal;

/**
 * Implemented by an Activity that gives its own design size for screen adaptation. Nothing in
 * this build adapts the density, so the values are only declared.
 */
public interface CustomAdapt {
    /**
     * true: {@link #getSizeInDp()} is the design width; false: the design height.
     */
    boolean isBaseOnWidth();

    float getSizeInDp();
}
