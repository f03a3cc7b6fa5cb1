/*
 * Answers dictionary lookups from one glossary JSON, read once from the local JSON directory or
 * from the bundled assets. The "kw" array lists clickable keywords, "wm" maps each word to an
 * entry key, and "g" maps each key to an entry parsed into Word. The word-to-key and key-to-Word
 * maps are built lazily into static fields and compare keys case-insensitively. getWord resolves a
 * word to a key through "wm", then fetches that key's entry from "g".
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.mvp.model.entity.Word;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryUtils {
    /**
     * Cached for the life of the process once parsing succeeds. After a read or parse failure it
     * stays null, so the next call tries again.
     */
    private static JSONObject glossary;
    /**
     * Rebuilt whenever it is null or empty, so a glossary with no "g" entries is re-parsed on
     * every call.
     */
    private static CaseInsensitiveMap keyAndWordMap; //课程词典，根据key获取词典实体
    private static CaseInsensitiveMap wordAndKeyMap; // 根据单词获取对应key

    /**
     * 判断是否为关键词
     */
    public static synchronized boolean isKeyWord(Context context, String word) {
        boolean success = false;
        JSONObject glossary = getGlossary(context);
        if (glossary != null) {
            JSONArray jsonArray = glossary.optJSONArray("kw");
            // The keyword list is rebuilt from "kw" on each call and is not cached.
            List<String> words = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    words.add(jsonArray.optString(i));
                }
            }
            // The list match is case-sensitive, so the word is tried as given and then lowercased.
            // For example, "Apple" matches a stored "apple", but "apple" does not match a stored
            // "Apple".
            success = words.contains(word) || words.contains(word.toLowerCase());
        }
        return success;
    }

    /**
     * 判断词典中是否有这个单词
     */
    public static synchronized boolean hasThisWord(Context context, String word) {
        boolean success = false;
        Map<String, String> wordAndKeys = getWordsAndKeys(context);
        if (wordAndKeys != null) {
            // The map ignores case, so "Cat" and "cat" resolve to the same key.
            String key = wordAndKeys.get(word);
            success = key != null;
        }
        return success;
    }

    /**
     * 通过关键词拿到完整关键词对象
     */
    public static Word getWord(Context context, String word) {
        // Fills the key-to-Word map in the same way as getWordIdAndWordMap. Each "g" entry is
        // converted to Word with the app component's Gson, and its key is trimmed before storing.
        if (keyAndWordMap == null || keyAndWordMap.size() == 0) {
            keyAndWordMap = new CaseInsensitiveMap(new HashMap());
            JSONObject glossary = getGlossary(context);
            if (glossary != null) {
                try {
                    JSONObject wordItemObject = glossary.optJSONObject("g");
                    if (wordItemObject != null) {
                        Iterator it = wordItemObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            JSONObject valueObject = wordItemObject.getJSONObject(key);
                            Word words = ArmsUtils.obtainAppComponentFromContext(context).gson().fromJson(valueObject.toString(), Word.class);
                            keyAndWordMap.put(key.trim(), words);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, String> wordAndKeys = getWordsAndKeys(context);
        if (wordAndKeys != null) {
            String key = wordAndKeys.get(word);
            // A missing or empty key gives null, as does a key with no entry in "g".
            if (!TextUtils.isEmpty(key)) {
                return (Word) keyAndWordMap.get(key);
            } else return null;
        } else return null;
    }

    /**
     * 拿到关键词 id
     */
    public static String getWordId(Context context, String word) {
        String key = null;
        Map<String, String> wordAndKeys = getWordsAndKeys(context);
        if (wordAndKeys != null) {
            key = wordAndKeys.get(word);
        }
        return key;
    }

    /**
     * 拿到词典
     */
    public static CaseInsensitiveMap getWordIdAndWordMap(Context context) {
        if (keyAndWordMap == null || keyAndWordMap.size() == 0) {
            keyAndWordMap = new CaseInsensitiveMap(new HashMap());
            JSONObject glossary = getGlossary(context);
            if (glossary != null) {
                try {
                    JSONObject wordItemObject = glossary.optJSONObject("g");
                    if (wordItemObject != null) {
                        Iterator it = wordItemObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            JSONObject valueObject = wordItemObject.getJSONObject(key);
                            Word words = ArmsUtils.obtainAppComponentFromContext(context).gson().fromJson(valueObject.toString(), Word.class);
                            keyAndWordMap.put(key.trim(), words);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the shared static map itself, so anything a caller puts into it is seen by later
        // getWord calls.
        return keyAndWordMap;
    }


    /**
     * 获取词典所有可点击单词
     */
    public static List<String> getWords(Context context) {
        // A new list is returned on each call. It is empty when the glossary or its "kw" array is
        // absent.
        List<String> words = new ArrayList<>();
        JSONObject glossary = getGlossary(context);
        if (glossary != null) {
            JSONArray jsonArray = glossary.optJSONArray("kw");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    words.add(jsonArray.optString(i));
                }
            }
        }
        return words;
    }

    /**
     * 获取词典，本地文件不存在时读取 assets 中的词典
     */
    private static JSONObject getGlossary(Context context) {
        if (glossary == null) {
            File glossaryFile = new File(FileUtils.getJsonRootPath(), FileUtils.GLOSSARY_FILENAME);
            String json = "";
            try {
                // The local file, when it exists, takes precedence over the asset with the same
                // name. Either stream is read to text and then parsed.
                json = FileUtils.inputStreamToString(!glossaryFile.exists() ? context.getAssets().open(FileUtils.GLOSSARY_FILENAME) : new FileInputStream(glossaryFile));
                glossary = new JSONObject(json);
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
        return glossary;
    }

    /**
     * 获取单词与 key 关联 Map
     */
    private static synchronized Map<String, String> getWordsAndKeys(Context context) {
        // Built once per process. If the glossary cannot be loaded, this stays null and the
        // callers treat every word as not found. A glossary without "wm" yields an empty map,
        // which is kept.
        if (wordAndKeyMap == null) {
            JSONObject glossary = getGlossary(context);
            if (glossary != null) {
                JSONObject map = glossary.optJSONObject("wm");
                wordAndKeyMap = new CaseInsensitiveMap(new HashMap());
                if (map != null) {
                    Iterator<String> it = map.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // opt stores the raw JSON value, and the callers read these values back as
                        // key strings into the "g" map.
                        wordAndKeyMap.put(key, map.opt(key));
                    }
                }
            }
        }
        return wordAndKeyMap;
    }
}
