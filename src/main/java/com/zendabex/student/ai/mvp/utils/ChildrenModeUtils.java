/*
 * Tracks foreground time for eye-care mode in a process-wide singleton. setStartTime() at resume
 * opens a counting stretch, updateUsingTime() at pause closes it and adds it to usingTime, and
 * saveUsingTime() stores the total; inUsingTime() compares that total with the limit.
 * openChildrenMode, closeChildrenMode and resetTime all restart the count at zero and write it
 * back at once. init() must run first, so that the stored switch and count are in memory before
 * isChildrenMode() is read.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Eye-care (children) mode. While it is on, the time the app spends in the foreground is added up
 * between resume and pause; once it reaches {@link #USING_TIME_LIMIT} the lifecycle callbacks open
 * the rest screen, whose close button resets the count. The switch, its password and the count
 * are kept in the "ChildMode" preferences.
 */
public class ChildrenModeUtils {

    public static final String PREFERENCES_NAME = "ChildMode";

    /**
     * 20 minutes of use between two rests.
     */
    public static final long USING_TIME_LIMIT = 20 * 60 * 1000L;

    private static final String KEY_CHILDREN_MODE = "children_mode";
    private static final String KEY_PASSWORD = "children_mode_password";
    private static final String KEY_USING_TIME = "using_time";

    private static volatile ChildrenModeUtils instance;

    private SharedPreferences preferences;
    private boolean childrenMode;
    // Foreground time already counted, in milliseconds.
    private long usingTime;
    // elapsedRealtime of the last resume, valid while counting is true.
    private long startTime;
    /**
     * Keeps a stretch from being added twice: setStartTime, openChildrenMode and resetTime arm it,
     * and updateUsingTime disarms it.
     */
    private boolean counting;

    private ChildrenModeUtils() {
    }

    public static ChildrenModeUtils getInstance() {
        if (instance == null) {
            synchronized (ChildrenModeUtils.class) {
                if (instance == null) {
                    instance = new ChildrenModeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the stored switch and count. Called once from the Application.
     */
    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        childrenMode = preferences.getBoolean(KEY_CHILDREN_MODE, false);
        usingTime = preferences.getLong(KEY_USING_TIME, 0L);
        // No stretch is open until the first resume calls setStartTime.
        counting = false;
    }

    public boolean isChildrenMode() {
        return childrenMode;
    }

    /**
     * Turns the mode on and keeps the password that turns it off again. The count starts from
     * zero.
     */
    public void openChildrenMode(Context context, String password) {
        SharedPreferences sp = getPreferences(context);
        childrenMode = true;
        usingTime = 0L;
        // A stretch is opened right away, so the time until the next pause counts.
        startTime = SystemClock.elapsedRealtime();
        counting = true;
        sp.edit()
                .putBoolean(KEY_CHILDREN_MODE, true)
                .putString(KEY_PASSWORD, password)
                .putLong(KEY_USING_TIME, 0L)
                .apply();
    }

    /**
     * Turns the mode off when the password matches the one it was opened with.
     *
     * @return whether the mode is off afterwards
     */
    public boolean closeChildrenMode(Context context, String password) {
        SharedPreferences sp = getPreferences(context);
        String saved = sp.getString(KEY_PASSWORD, null);
        // With no stored password any input closes the mode; otherwise the input must be equal,
        // e.g. a saved "1234" with a given "4321" returns false and changes nothing.
        if (saved != null && !saved.equals(password)) {
            return false;
        }
        childrenMode = false;
        usingTime = 0L;
        counting = false;
        sp.edit()
                .putBoolean(KEY_CHILDREN_MODE, false)
                .remove(KEY_PASSWORD)
                .putLong(KEY_USING_TIME, 0L)
                .apply();
        return true;
    }

    /**
     * Marks the moment the app came to the foreground.
     */
    public void setStartTime(long elapsedRealtime) {
        startTime = elapsedRealtime;
        counting = true;
    }

    /**
     * Adds the time since the last resume to the count.
     */
    public void updateUsingTime() {
        if (counting) {
            long now = SystemClock.elapsedRealtime();
            // Example: a resume at 100,000 and a pause at 160,000 add 60,000 ms; a difference that
            // is not positive adds nothing.
            if (now > startTime) {
                usingTime += now - startTime;
            }
            // Closed so that a second pause without a resume in between adds nothing.
            counting = false;
        }
    }

    /**
     * Stores the count, so it goes on from there at the next start of the app.
     */
    public void saveUsingTime(Context context) {
        getPreferences(context).edit().putLong(KEY_USING_TIME, usingTime).apply();
    }

    /**
     * False only while the mode is on and the use since the last rest has reached the limit.
     */
    public boolean inUsingTime(Context context) {
        // Only counted stretches are compared, so time since the last resume joins the total only
        // at the next pause; e.g. 1,199,999 ms stays in use until then.
        return !childrenMode || usingTime < USING_TIME_LIMIT;
    }

    /**
     * After a rest: the count starts again from now and is stored in the given preferences.
     */
    public void resetTime(SharedPreferences sp) {
        usingTime = 0L;
        startTime = SystemClock.elapsedRealtime();
        counting = true;
        // Null resets only the values in memory and stores nothing.
        if (sp != null) {
            sp.edit().putLong(KEY_USING_TIME, 0L).apply();
        }
    }

    private SharedPreferences getPreferences(Context context) {
        // Opened lazily when init() was not called, with the same file and mode as init().
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
