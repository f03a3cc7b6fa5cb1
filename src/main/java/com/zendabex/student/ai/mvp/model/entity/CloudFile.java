/*
 * Plain holder with bean accessors for one upload result. fileId and url start null and are filled
 * by the response, not derived from each other.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * The result of an upload (/v1/smart/teach/upload): the id the server gave the file, used where a
 * request refers to it (e.g. a new avatar), and the url it is served from.
 */
public class CloudFile {

    private String fileId;
    private String url;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
