// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Values shared by the receivers of a group; every put tells the listeners filtering that key. */
public final class GroupValue {

    private final Map<String, Object> mValues = new HashMap<>();
    private final List<IReceiverGroup.OnGroupValueUpdateListener> mListeners = new CopyOnWriteArrayList<>();

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = mValues.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        return (T) mValues.get(key);
    }

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        mListeners.remove(listener);
    }

    private void put(String key, Object value) {
        if (value == null) {
            mValues.remove(key);
            return;
        }
        mValues.put(key, value);
        for (IReceiverGroup.OnGroupValueUpdateListener listener : mListeners) {
            String[] keys = listener.filterKeys();
            if (keys == null) continue;
            for (String k : keys) {
                if (key.equals(k)) {
                    listener.onValueUpdate(key, value);
                    break;
                }
            }
        }
    }
}
