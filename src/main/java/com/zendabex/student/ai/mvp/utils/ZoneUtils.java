/*
 * Loads a region data JSON with a "province" array, a "city" object keyed by province code and a
 * "zone" object keyed by city code, and answers lookups against it. The text is read once into a
 * static string and shared by every lookup. getProvince, getCities and getZones parse on a new
 * background thread and post the result to the listener on the main thread. City and zone lists
 * are cached per parent code, so a repeat request is answered at once on the caller's thread.
 * findAreaNameByCode runs synchronously and joins province, city and zone names for one code.
 */
package com.zendabex.student.ai.mvp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendabex.student.ai.mvp.model.entity.KeyAndValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneUtils {

    public static String check ="";
    /**
     * City lists keyed by province code, filled only by getCities after a successful parse.
     */
    private static Map<String,List<KeyAndValue>> allCities = new HashMap<>();
    private static Map<String,List<KeyAndValue>> allZones = new HashMap<>();
    /**
     * Null means not loaded yet; once set, getJsonString returns it without touching storage.
     */
    private static String jsonString;

    private static List<KeyAndValue> provinces;
    /**
     * Prefers a file named FileUtils.CHINA_FILENAME under FileUtils.getJsonRootPath() and falls
     * back to the bundled asset of the same name. If the asset cannot be read, "" is cached, so
     * later parses fail with a JSONException instead of reading again.
     */
    private static String getJsonString(Context context){
        if (jsonString == null) {
            File file = new File(FileUtils.getJsonRootPath(), FileUtils.CHINA_FILENAME);

            if (!file.exists()) {
                try {
                    jsonString = FileUtils.inputStreamToString(context.getAssets().open(FileUtils.CHINA_FILENAME));
                } catch (IOException e) {
                    e.printStackTrace();
                    jsonString = "";
                }
            }else{
                try {
                    FileInputStream in = new FileInputStream(file);

                    // Bytes are gathered in 1024-byte chunks and decoded as UTF-8 only once at the
                    // end, so a multibyte character split across two chunks still decodes
                    // correctly.
                    byte[] buf = new byte[1024];
                    int i = 0 ;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    while (( i = in.read(buf)) != - 1 ){
                        bos.write(buf, 0 , i );
                    }

                    jsonString = bos.toString("UTF-8") ;
                    in.close();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // not cached, so the next call tries the file again
                    return "";
                }
            }
        }
        return jsonString;

    }


    /**
     * If provinces is already set, the listener is called synchronously on the caller's thread;
     * otherwise the "province" array is parsed on a worker thread.
     */
    public static void getProvince(Context context,OnRequestListener<List<KeyAndValue>> listener){
        if (provinces != null) {
            listener.onSuccess(provinces);
            return;
        }

        new Thread(){
            @Override
            public void run() {
                if (jsonString == null) {
                    getJsonString(context);
                }

                final List list = new ArrayList();

                // A Handler on the main looper makes both callbacks run on the UI thread,
                // whichever thread did the parsing.
                final Handler hand = new Handler(Looper.getMainLooper());
                try {
                    JSONObject object = new JSONObject(jsonString);
                    JSONArray jsonArray = object.getJSONArray("province");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        KeyAndValue keyAndValue = new KeyAndValue();
                        keyAndValue.setK(item.getString("k"));
                        keyAndValue.setV(item.getString("v"));

                        list.add(keyAndValue);
                    }

                    // The list is posted only after every element has been read. An element
                    // without a "k" or "v" string throws, and the listener gets onFail with no
                    // partial list.
                    hand.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(list);
                        }
                    });

                } catch (Exception e){
                    e.printStackTrace();
                    hand.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail("获取省份信息失败");
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * On a cache miss this parses city[provinceCode]. An unknown code throws a JSONException, so
     * onFail is posted and nothing is cached, and the next call retries.
     */
    public static void getCities(final Context context, final String provinceCode, final OnRequestListener<List<KeyAndValue>> listener){
        if (allCities == null) {
            allCities = new HashMap<>();
        }

        if (allCities.get(provinceCode) != null) {
            listener.onSuccess(allCities.get(provinceCode));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Handler hand = new Handler(Looper.getMainLooper());
                    final List<KeyAndValue> list = new ArrayList<>();

                    try {
                        JSONObject object = new JSONObject(getJsonString(context));
                        JSONArray jsonArray = object.getJSONObject("city").getJSONArray(provinceCode);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            KeyAndValue keyAndValue = new KeyAndValue();
                            keyAndValue.setK(item.getString("k"));
                            keyAndValue.setV(item.getString("v"));

                            list.add(keyAndValue);
                        }

                        // The list is stored before posting, so the listener receives the same
                        // instance that later cache hits return. For example, a second getCities
                        // call for "110000" gets that list synchronously.
                        allCities.put(provinceCode, list);

                        hand.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(allCities.get(provinceCode));
                            }
                        });

                    } catch (Exception e){
                        e.printStackTrace();
                        hand.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail("获取城市信息失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Same flow as getCities, but reads zone[cityCode] and caches the result in allZones under the
     * city code.
     */
    public static void getZones(final Context context, final String cityCode, final OnRequestListener<List<KeyAndValue>> listener){
        if (allZones == null) {
            allZones = new HashMap<>();
        }

        if (allZones.get(cityCode) != null) {
            listener.onSuccess(allZones.get(cityCode));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Handler hand = new Handler(Looper.getMainLooper());
                    final List<KeyAndValue> list = new ArrayList<>();

                    try {
                        JSONObject object = new JSONObject(getJsonString(context));
                        JSONArray jsonArray = object.getJSONObject("zone").getJSONArray(cityCode);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            KeyAndValue keyAndValue = new KeyAndValue();
                            keyAndValue.setK(item.getString("k"));
                            keyAndValue.setV(item.getString("v"));

                            list.add(keyAndValue);
                        }

                        allZones.put(cityCode, list);

                        hand.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(allZones.get(cityCode));
                            }
                        });

                    } catch (Exception e){
                        e.printStackTrace();
                        hand.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail("获取地区信息失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }


    /**
     * 根据地区编码拼出“省 市 区”名称
     */
    public static String findAreaNameByCode(Context context, String areaCode) {
        String areaName = "";
        String chinaJsonString =  getJsonString(context);

        // An empty code or one shorter than four characters returns a fixed name without parsing.
        // The derivations below need at least four characters.
        if (TextUtils.isEmpty(areaCode) || areaCode.length() < 4) {
            return "香港";
        }

        try {
            JSONObject chinaJsonObject = new JSONObject(chinaJsonString);
            JSONArray provinceJsonArray = chinaJsonObject.getJSONArray("province");
            JSONObject cityJsonObject = chinaJsonObject.getJSONObject("city");
            JSONObject zoneJsonObject = chinaJsonObject.getJSONObject("zone");

            // Parent codes come from the code's prefix. For example, "110105" gives province code
            // "110000" and city code "110100".
            String provinceCode = areaCode.substring(0,2)+"0000";
            String cityCode = areaCode.substring(0,4)+"00";

            areaName = findProvinceName(provinceJsonArray,provinceCode)+" ";

            // The city name is added only when it differs from the province name already gathered.
            // This keeps a name from repeating when the city entry has the same name as its
            // province.
            if (!areaName.trim().equals(findZoneName(cityJsonObject,provinceCode,cityCode))) {
                areaName = areaName + findZoneName(cityJsonObject,provinceCode,cityCode)+" ";
            }

            // Here the zone name is compared with the whole trimmed string gathered so far,
            // province plus any city. So it is left out only when it equals that combined text.
            if(!areaName.trim().equals(findZoneName(zoneJsonObject,cityCode,areaCode))){
                areaName = areaName + findZoneName(zoneJsonObject,cityCode,areaCode);
            }

        } catch (JSONException e) {
            // On a JSON error the method returns whatever had been built so far, which may be "".
            e.printStackTrace();
        }
        return areaName;
    }

    /**
     * Scans the array in order and returns the "v" of the first object whose "k" equals key, or ""
     * if none matches. Elements that are not objects are logged and skipped. findZoneName also
     * uses it for city and zone arrays.
     */
    private static String findProvinceName(JSONArray jsonArry, String key){
        String value = "";
        for(int i = 0 ; i < jsonArry.length() ; i ++){

            try {
                JSONObject jsonObject = jsonArry.getJSONObject(i);

                if (jsonObject.has("k")) {
                    String curKey = jsonObject.getString("k");

                    if (curKey.equals(key)) {
                        value = jsonObject.getString("v");

                        return value;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private static String findZoneName(JSONObject jsonObject,String key,String areaCode){
        // Returns "" when the parent code has no entry or its value is not an array, so
        // findAreaNameByCode treats that level as having no name.
        if (jsonObject.has(key)) {
            try {
                JSONArray jsonArry = jsonObject.getJSONArray(key);
                return findProvinceName(jsonArry,areaCode);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Callback for the asynchronous lookups: onSuccess receives the parsed list, and onFail
     * receives a fixed message text.
     */
    public interface OnRequestListener<T>{
        public void onSuccess(T tList);
        public void onFail(String mgs);
    }
}
