// Stand-in for AndroidVideoCache (com.danikula.videocache, DKPlayer's fork; not served by Maven
// Central): only what this app calls, written from its call sites. It runs no local proxy and
// downloads nothing: getProxyUrl hands out the cached file (file://) when a complete one is in the
// cache folder, otherwise the original URL, which the players open directly.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {

    private static final String TEMP_POSTFIX = ".download";
    private static final int MAX_EXTENSION_LENGTH = 4;

    private final File cacheRoot;
    // Nothing is downloaded into the cache here, so the limit is only kept.
    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        cacheRoot.mkdirs();
    }

    /** The URL to play: the complete cached file of url if there is one, else url itself. */
    public String getProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File cached = getCacheFile(url);
        if (cached.isFile() && cached.length() > 0) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        return url;
    }

    /** The folder that holds every cached file. */
    public File getCacheRoot() {
        return cacheRoot;
    }

    /** Where the complete cached copy of url lives (under {@link #getCacheRoot()}). */
    public File getCacheFile(String url) {
        return new File(cacheRoot, fileName(url));
    }

    /** Where a partly downloaded copy of url lives (under {@link #getCacheRoot()}). */
    public File getTempCacheFile(String url) {
        return new File(cacheRoot, fileName(url) + TEMP_POSTFIX);
    }

    /** The cache file name: the MD5 of the URL, keeping a short extension taken from its path. */
    private static String fileName(String url) {
        // The extension is taken from the URL's path here, so a query string never supplies one.
        // The library's MD5 file name generator takes it from the end of the whole URL string.
        String path = Uri.parse(url).getPath();
        String extension = "";
        if (path != null) {
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            if (dot > slash && path.length() - dot - 1 <= MAX_EXTENSION_LENGTH && dot < path.length() - 1) {
                extension = path.substring(dot);
            }
        }
        return md5(url) + extension;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private static final long DEFAULT_MAX_SIZE = 512L * 1024 * 1024;

        private final File cacheRoot;
        private long maxCacheSize = DEFAULT_MAX_SIZE;

        public Builder(Context context) {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            this.cacheRoot = new File(base, "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            if (maxSize <= 0) {
                throw new IllegalArgumentException("Max size must be positive number!");
            }
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
