// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.utils;

import java.util.Locale;

/** Formats millisecond times as mm:ss, or HH:mm:ss from one hour up. */
public final class TimeUtil {

    public static final String TIME_FORMAT_01 = "%02d:%02d";
    public static final String TIME_FORMAT_02 = "%02d:%02d:%02d";

    private TimeUtil() {
    }

    /** The format that fits a duration: with hours from one hour up. */
    public static String getFormat(int duration) {
        return duration >= 3600 * 1000 ? TIME_FORMAT_02 : TIME_FORMAT_01;
    }

    /** Formats a time with a format from {@link #getFormat(int)}; a null format is chosen by the time itself. */
    public static String getTime(String format, int time) {
        if (time < 0) time = 0;
        int totalSeconds = time / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (format == null) format = getFormat(time);
        if (TIME_FORMAT_02.equals(format)) {
            return String.format(Locale.US, TIME_FORMAT_02, hours, minutes, seconds);
        }
        return String.format(Locale.US, TIME_FORMAT_01, hours * 60 + minutes, seconds);
    }

    /** A time on its own: mm:ss, or HH:mm:ss from one hour up. */
    public static String getTimeFormat1(int time) {
        return getTime(null, time);
    }
}
