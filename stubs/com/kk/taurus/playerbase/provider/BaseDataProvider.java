// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;

/** Base for providers: subclasses resolve the source and report through the onProvider* calls. */
public abstract class BaseDataProvider implements IDataProvider {

    private volatile OnProviderListener mOnProviderListener;

    @Override
    public final void setOnProviderListener(OnProviderListener onProviderListener) {
        mOnProviderListener = onProviderListener;
    }

    protected final void onProviderDataStart() {
        OnProviderListener listener = mOnProviderListener;
        if (listener != null) listener.onProviderDataStart();
    }

    /** Reports the playable source; the player then plays it. */
    protected final void onProviderMediaDataSuccess(DataSource dataSource) {
        OnProviderListener listener = mOnProviderListener;
        if (listener == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        listener.onProviderDataSuccess(PROVIDER_CODE_SUCCESS_MEDIA_DATA, bundle);
    }

    /** Reports a failure; the bundle reaches the player's error listener. */
    protected final void onProviderMediaDataError(Bundle bundle) {
        OnProviderListener listener = mOnProviderListener;
        if (listener != null) listener.onProviderError(PROVIDER_CODE_DATA_ERROR, bundle);
    }
}
