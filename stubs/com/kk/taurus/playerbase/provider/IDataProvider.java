// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

/**
 * Turns the source given to a player (often just an id) into a playable source. The player
 * calls {@link #handleSourceData} and waits for the provider's answer before it plays.
 */
public interface IDataProvider {

    /** Success carrying the playable DataSource under EventKey.SERIALIZABLE_DATA. */
    int PROVIDER_CODE_SUCCESS_MEDIA_DATA = -77001;
    /** Failure; the bundle is the provider's own. */
    int PROVIDER_CODE_DATA_ERROR = -77011;

    void handleSourceData(DataSource sourceData);

    void cancel();

    void destroy();

    void setOnProviderListener(OnProviderListener onProviderListener);

    interface OnProviderListener {
        void onProviderDataStart();

        void onProviderDataSuccess(int code, Bundle bundle);

        void onProviderError(int code, Bundle bundle);
    }
}
