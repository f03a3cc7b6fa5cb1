// Stand-in for UMeng's analytics (a cloud service that is not rebuilt here): only what this app calls,
// written from its call sites. Events are kept in memory (newest last) instead of being uploaded.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    /** Each recorded event: its id, then its label or attribute map, if any. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * This stub ignores the mode, so pages are recorded only through explicit onPageStart and
     * onPageEnd calls; in UMeng, AUTO mode collects activity pages by itself.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPageStart(String page) {
        events.add(new Object[]{"page_start", page});
    }

    public static void onPageEnd(String page) {
        events.add(new Object[]{"page_end", page});
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Object[]{eventId});
    }

    public static void onEvent(Context context, String eventId, String label) {
        events.add(new Object[]{eventId, label});
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(new Object[]{eventId, map});
    }

    public static void onProfileSignIn(String userId) {
        events.add(new Object[]{"sign_in", userId});
    }

    public static void onProfileSignIn(String provider, String userId) {
        events.add(new Object[]{"sign_in", provider, userId});
    }

    public static void onProfileSignOff() {
        events.add(new Object[]{"sign_off"});
    }
}
