// Stand-in for AndroidVideoCache (com.danikula.videocache, DKPlayer's fork; not served by Maven
// Central): only what this app calls, written from its call sites.
package com.danikula.videocache;

import java.io.File;

public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * Deletes everything inside root (root itself stays). True when nothing is left in it; a root
     * that does not exist counts as empty.
     */
    public static boolean deleteFiles(File root) {
        if (root == null) {
            return false;
        }
        File[] children = root.listFiles();
        if (children == null) {
            return !root.exists() || root.isDirectory();
        }
        boolean ok = true;
        for (File child : children) {
            if (child.isDirectory()) {
                ok &= deleteFiles(child);
            }
            ok &= child.delete() || !child.exists();
        }
        return ok;
    }

    /** Deletes the file at path. True when it is gone afterwards (also when it never existed). */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.delete() || !file.exists();
    }
}
