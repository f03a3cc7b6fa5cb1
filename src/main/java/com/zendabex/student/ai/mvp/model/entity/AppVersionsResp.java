/*
 * Holds a nested map of string-to-string maps, keyed by string, behind a public field with a plain
 * getter and setter.
 */
package com.zendabex.student.ai.mvp.model.entity;

import java.util.Map;

public class AppVersionsResp {
    public Map<String, Map<String, String>> android;

    public Map<String, Map<String, String>> getAndroid() {
        return android;
    }

    public void setAndroid(Map<String, Map<String, String>> android) {
        this.android = android;
    }

}
