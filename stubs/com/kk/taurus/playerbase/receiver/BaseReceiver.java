// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;

/**
 * Something that follows a player: it gets the player's events, the error events and the
 * events of the other receivers of its group, and sends requests to the player's owner.
 */
public abstract class BaseReceiver {

    private final Context mContext;
    private String mKey;
    private ReceiverGroup mGroup;

    public BaseReceiver(Context context) {
        mContext = context;
    }

    public final Context getContext() {
        return mContext;
    }

    void attachGroup(String key, ReceiverGroup group) {
        mKey = key;
        mGroup = group;
    }

    void detachGroup() {
        mGroup = null;
    }

    /** The key it was added to its group with. */
    public final String getKey() {
        return mKey;
    }

    /** Names the receiver in logs: its key. */
    public Object getTag() {
        return mKey;
    }

    /** The values shared by its group (null before it is added to a group). */
    public final GroupValue getGroupValue() {
        return mGroup == null ? null : mGroup.getGroupValue();
    }

    /** Added to a group. */
    public void onReceiverBind() {
    }

    /** Removed from its group. */
    public void onReceiverUnBind() {
    }

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    /** An event sent by another receiver of the group. */
    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    /** An event addressed to this receiver alone; it may answer with a bundle. */
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    /** Sends an event to the other receivers of the group and to the player's owner. */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mGroup != null) mGroup.dispatchReceiverEvent(this, eventCode, bundle);
    }

    /** Sends an event to the receiver of the group with that key and returns its answer. */
    protected final Bundle notifyReceiverPrivateEvent(String key, int eventCode, Bundle bundle) {
        if (mGroup == null) return null;
        BaseReceiver receiver = mGroup.getReceiver(key);
        return receiver == null ? null : receiver.onPrivateEvent(eventCode, bundle);
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    /** The position goes under EventKey.INT_DATA. */
    protected final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    protected final void requestReplay(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle);
    }

    /** Asks to open the source again, at EventKey.INT_DATA if given, else where it stopped. */
    protected final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }
}
