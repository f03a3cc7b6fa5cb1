/*
 * Wraps a single map from string keys to AppHistoryReleaseNoteResp objects, exposed as a public
 * field with a getter and setter.
 */
package com.zendabex.student.ai.mvp.model.entity.Resp;

import java.util.Map;

public class AppReleaseNoteResp {

    public Map<String, AppHistoryReleaseNoteResp> versions;

    public Map<String, AppHistoryReleaseNoteResp> getVersions() {
        return versions;
    }

    public void setVersions(Map<String, AppHistoryReleaseNoteResp> versions) {
        this.versions = versions;
    }
}
