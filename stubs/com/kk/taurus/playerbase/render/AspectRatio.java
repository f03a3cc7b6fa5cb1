// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.render;

/** How the video is sized in its container. */
public enum AspectRatio {
    /** Keeps the video's ratio and fits it inside the container (the default). */
    AspectRatio_FIT_PARENT,
    /** Stretches the video over the whole container. */
    AspectRatio_MATCH_PARENT,
    /** Keeps the video's ratio at the container's width; the height may overflow and is cut. */
    AspectRatio_FILL_WIDTH
}
