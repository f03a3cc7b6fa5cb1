/*
 * Stores strings, and JSON as its text, in files under one directory, with each file named from
 * the key's hashCode. put writes the whole value as UTF-8 and stamps the file with the current
 * time. It then calls trim, which deletes the oldest-stamped files until both the count limit and
 * the size limit hold. Reads load the file back. Every call goes straight to disk, and I/O and
 * JSON errors are printed or swallowed and turned into a null or a no-op.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small file cache: one file per key in a directory. When a put makes the directory hold more
 * than maxCount entries or maxSize bytes, the entries written longest ago are removed.
 */
public class ACache {
    private final File cacheDir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File cacheDir, long maxSize, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        // Creates the directory if it is missing; the result is not checked, so a failure shows up
        // later as write errors.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        // The default is a folder in the app cache with a 50 MB (52,428,800 bytes) limit and, in
        // effect, no count limit.
        return get(new File(context.getCacheDir(), "ACache"), 50 * 1024 * 1024, Integer.MAX_VALUE);
    }

    public static ACache get(File cacheDir, long maxSize, int maxCount) {
        return new ACache(cacheDir, maxSize, maxCount);
    }

    public void put(String key, String value) {
        File file = file(key);
        try {
            java.nio.file.Files.write(file.toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The write time is stamped explicitly so that trim's oldest-first order follows the puts.
        file.setLastModified(System.currentTimeMillis());
        trim();
    }

    public void put(String key, JSONObject value) {
        // Stored as the JSON text and read back with getAsJSONObject or getAsJSONArray.
        put(key, value.toString());
    }

    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    /** Null when the key is not cached. */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject getAsJSONObject(String key) {
        String json = getAsString(key);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // Text that is not valid JSON is reported as not cached.
            return null;
        }
    }

    public JSONArray getAsJSONArray(String key) {
        String json = getAsString(key);
        try {
            return json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when the file did not exist or could not be deleted.
        return file(key).delete();
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // The file name is the decimal hashCode, which may be negative; for example, a key whose
        // hashCode is -5 is stored in a file named "-5".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Sorted oldest write first, so the loop removes from the front.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        // The loop stops before the last file in this order, so that entry stays even when it
        // alone is over maxSize. For example, maxCount 2 with three files removes only the oldest
        // one.
        for (int i = 0; i < files.length - 1 && (count > maxCount || size > maxSize); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }
}
