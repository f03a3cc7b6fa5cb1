/*
 * Callback pair: onSuccess delivers a video URL, onError carries no detail.
 */
package com.zendabex.student.ai.mvp.model;

public interface VideoUrlGetInterface {
    void onSuccess(String videoUrl);
    void onError();
}
