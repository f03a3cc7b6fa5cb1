// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receivers by key, in the order they were added, sharing one GroupValue. A player view set
 * with this group shows its covers and passes it the player's events; the receivers' own events
 * go to the view's OnReceiverEventListener.
 */
public final class ReceiverGroup implements IReceiverGroup {

    private final Map<String, BaseReceiver> mReceivers = new LinkedHashMap<>();
    private final GroupValue mGroupValue;
    private final List<OnReceiverGroupChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();
    private OnReceiverEventListener mOnReceiverEventListener;

    public ReceiverGroup() {
        this(null);
    }

    /** Shares the given values; null gives the group values of its own. */
    public ReceiverGroup(GroupValue groupValue) {
        mGroupValue = groupValue != null ? groupValue : new GroupValue();
    }

    @Override
    public GroupValue getGroupValue() {
        return mGroupValue;
    }

    /** Adds (or replaces) the receiver under that key and binds it. */
    @Override
    public void addReceiver(String key, BaseReceiver receiver) {
        removeReceiver(key);
        mReceivers.put(key, receiver);
        receiver.attachGroup(key, this);
        receiver.onReceiverBind();
        for (OnReceiverGroupChangeListener listener : mChangeListeners) listener.onReceiverAdd(key, receiver);
    }

    public void removeReceiver(String key) {
        BaseReceiver receiver = mReceivers.remove(key);
        if (receiver == null) return;
        for (OnReceiverGroupChangeListener listener : mChangeListeners) listener.onReceiverRemove(key, receiver);
        receiver.onReceiverUnBind();
        receiver.detachGroup();
    }

    public BaseReceiver getReceiver(String key) {
        return mReceivers.get(key);
    }

    /** A copy of the receivers in the order they were added. */
    public List<BaseReceiver> getReceivers() {
        return new ArrayList<>(mReceivers.values());
    }

    /** Where the receivers' events go besides the other receivers (set by the player's view). */
    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        mOnReceiverEventListener = onReceiverEventListener;
    }

    public void addOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        if (!mChangeListeners.contains(listener)) mChangeListeners.add(listener);
    }

    public void removeOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    void dispatchReceiverEvent(BaseReceiver sender, int eventCode, Bundle bundle) {
        for (BaseReceiver receiver : getReceivers()) {
            if (receiver != sender) receiver.onReceiverEvent(eventCode, bundle);
        }
        OnReceiverEventListener listener = mOnReceiverEventListener;
        if (listener != null) listener.onReceiverEvent(eventCode, bundle);
    }

    public interface OnReceiverGroupChangeListener {
        void onReceiverAdd(String key, BaseReceiver receiver);

        void onReceiverRemove(String key, BaseReceiver receiver);
    }
}
