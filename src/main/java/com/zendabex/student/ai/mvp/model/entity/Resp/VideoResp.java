/*
 * Response holder with a single url string, which stays null if the response leaves it out.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

/**
 * Result of the /v1/smart/teach/video/* calls: the url of the video to play.
 */
public class VideoResp {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
