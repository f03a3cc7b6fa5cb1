/*
 * Builds asset paths and looks up drawable or mipmap ids from names known only at run time.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Looks resources up by name, for names that are put together at run time.
 */
public class ResIdUtil {

    private ResIdUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * The assets path of a teacher's audio clip: "teacher/&lt;folder&gt;/&lt;key&gt;.mp3". Keys are
     * lower-cased, so "GD_V_6" and "gd_v_6" name the same clip.
     */
    public static String getAssetsPath(String folder, String key) {
        // Locale.ROOT keeps the lower-casing the same on every device language, so 'I' always
        // becomes 'i'; String.valueOf turns a null key into "null".
        return "teacher/" + folder + "/" + String.valueOf(key).toLowerCase(Locale.ROOT) + ".mp3";
    }

    /**
     * The id of the drawable with that name, or 0 when there is none.
     */
    public static int getDrawableResId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    /**
     * The id of the mipmap with that name, or 0 when there is none.
     */
    public static int getMipmapResId(Context context, String name) {
        return getResId(context, name, "mipmap");
    }

    private static int getResId(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        // getIdentifier returns 0 when the app's own package has no resource of that name and
        // type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
