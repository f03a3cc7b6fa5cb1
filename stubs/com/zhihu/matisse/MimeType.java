// Stand-in for Matisse (com.zhihu.matisse, not served by Maven Central): only what this app calls,
// written from its call sites.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Image types the picker may offer. */
public enum MimeType {
    /**
     * Matisse's own enum also has GIF, BMP, WEBP and video types.
     */
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
