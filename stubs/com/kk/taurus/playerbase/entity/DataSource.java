// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.entity;

import android.net.Uri;

import java.io.Serializable;

/**
 * What to play: a url or path ({@link #setData}), a Uri, a path inside the app's assets or a raw
 * resource id. Players try them in that order. With a data provider the source may hold only an
 * id that the provider turns into a playable source.
 */
public class DataSource implements Serializable {

    private String data;
    // Kept as a string so the source stays serializable.
    private String uri;
    private String assetsPath;
    private int rawId = -1;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public String getAssetsPath() {
        return assetsPath;
    }

    public void setAssetsPath(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    @Override
    public String toString() {
        return "DataSource{data=" + data + ", uri=" + uri + ", assetsPath=" + assetsPath + ", rawId=" + rawId + "}";
    }
}
