/*
 * Stores and reads per-user string, JSON object and JSON array values in a disk cache whose
 * directory comes from FileUtils.getUserCacheRootPath. Every method opens that directory's cache
 * with the same size and count limits, then does a single put, get, remove or clear. The prefix
 * constants name key families for course test history, lesson practice, in-class data and lesson
 * conclusion data.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheUtils {
    /**
     * Integer.MAX_VALUE leaves the entry count effectively unlimited, so MAX_SIZE is the limit
     * that matters.
     */
    private final static int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * 100 * 1000 * 1000 = 100,000,000 bytes, a decimal 100 MB rather than 100 MiB.
     */
    private final static int MAX_SIZE = 100 * 1000 * 1000;

    // 课程测试历史数据缓存
    public static String CACHE_COURSE_TEST = "cache_course_test_";

    // key 缓存的小节实体字符串
    // value 课程练习
    public static String CACHE_LESSON_PREVIEW = "cache_lesson_preview_";

    // 课程数据缓存
    // key 缓存的小节实体字符串
    // value 课中数据
    public static String CACHE_LESSON_ON_CLASS = "cache_lesson_on_class_";

    // 课程总结数据缓存
    public static String CACHE_LESSON_ON_CLASS_CONCLUSION = "cache_lesson_on_class_conclusion_";

    public static void setStringCache(String userId, String key, String value) {
        // The cache is opened from the userId on every call, so each user reads and writes only
        // the entries under their own root path.
        ACache aCache = ACache.get(new File(FileUtils.getUserCacheRootPath(userId)), MAX_SIZE, MAX_COUNT);
        aCache.put(key, value);
    }

    public static void setJSONObjectCache(String userId, String key, JSONObject value) {
        ACache aCache = ACache.get(new File(FileUtils.getUserCacheRootPath(userId)), MAX_SIZE, MAX_COUNT);
        aCache.put(key, value);
    }

    public static void setJSONArrayCache(String userId, String key, JSONArray value) {
        ACache aCache = ACache.get(new File(FileUtils.getUserCacheRootPath(userId)), MAX_SIZE, MAX_COUNT);
        aCache.put(key, value);
    }

    public static String getStringCache(String userId, String key) {
        ACache aCache = ACache.get(new File(FileUtils.getUserCacheRootPath(userId)), MAX_SIZE, MAX_COUNT);
        return aCache.getAsString(key);
    }

    public static JSONObject getJSONObjectCache(String userId, String key) {
        ACache aCache = ACache.get(new File(FileUtils.getUserCacheRootPath(userId)), MAX_SIZE, MAX_COUNT);
        return aCache.getAsJSONObject(key);
    }

    public static JSONArray getJSONArrayCache(String userId, String key) {
        ACache aCache = ACache.get(new File(FileUtils.getUserCacheRootPath(userId)), MAX_SIZE, MAX_COUNT);
        return aCache.getAsJSONArray(key);
    }

    public static void removeCache(String userId, String key) {
        ACache aCache = ACache.get(new File(FileUtils.getUserCacheRootPath(userId)), MAX_SIZE, MAX_COUNT);
        aCache.remove(key);
    }

    public static void clearCache(String userId) {
        ACache aCache = ACache.get(new File(FileUtils.getUserCacheRootPath(userId)), MAX_SIZE, MAX_COUNT);
        aCache.clear();
    }

    /**
     * Unlike clearCache, this works on the cache ACache.get picks from the context alone, with no
     * user root path and no explicit limits.
     */
    public static void clear(Context context) {
        ACache.get(context).clear();
    }
}
