// Stand-in for Matisse (com.zhihu.matisse, not served by Maven Central): only what this app calls,
// written from its call sites.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** The Glide-backed thumbnail engine; see {@link ImageEngine}. */
public class GlideEngine implements ImageEngine {
}
