// Stand-in for MMKV (com.tencent.mmkv): it replaces the class of the served mmkv-static AAR in the
// build output, because MMKV's native library cannot load on this host (the app runs under
// Robolectric). Only what this app calls, written from its call sites, with the real class's
// signatures. Each MMKV id is kept in its own SharedPreferences file of the application Context,
// so values live on in the process and across app restarts.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MMKV {

    private static final String DEFAULT_MMAP_ID = "mmkv.default";
    /** Prefix of the SharedPreferences file names, so they cannot clash with the app's own. */
    private static final String FILE_PREFIX = "mmkv_";

    private static Context appContext;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String mmapID;
    private final SharedPreferences prefs;

    private MMKV(String mmapID, SharedPreferences prefs) {
        this.mmapID = mmapID;
        this.prefs = prefs;
    }

    /**
     * Remembers the application Context; returns the root folder (files/mmkv). A new application
     * (as each Robolectric test makes) drops the instances opened through the previous one.
     */
    public static String initialize(Context context) {
        synchronized (instances) {
            Context app = context.getApplicationContext();
            if (app == null) {
                app = context;
            }
            if (app != appContext) {
                instances.clear();
            }
            appContext = app;
            // Values go to SharedPreferences files, so this stub never writes anything under the
            // returned folder, unlike MMKV, which keeps each instance's data files there.
            return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
        }
    }

    public static MMKV mmkvWithID(String mmapID) throws RuntimeException {
        synchronized (instances) {
            if (appContext == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                String name = FILE_PREFIX + mmapID.replace('/', '_').replace(File.separatorChar, '_');
                kv = new MMKV(mmapID, appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    public static MMKV defaultMMKV() throws RuntimeException {
        return mmkvWithID(DEFAULT_MMAP_ID);
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** Doubles are kept as their bit pattern in a long, as SharedPreferences has no double type. */
    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public double decodeDouble(String key, double defaultValue) {
        try {
            return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        return editor.commit();
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    @Override
    public String toString() {
        return "MMKV:" + mmapID;
    }
}
