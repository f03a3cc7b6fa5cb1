// Stand-in for Matisse (com.zhihu.matisse, not served by Maven Central): only what this app calls,
// written from its call sites.
package com.zhihu.matisse.engine;

/**
 * Loads thumbnails in Matisse's own picker screen. This stand-in hands picking to the system
 * picker, which draws its own thumbnails, so an engine is only carried along.
 */
public interface ImageEngine {
}
