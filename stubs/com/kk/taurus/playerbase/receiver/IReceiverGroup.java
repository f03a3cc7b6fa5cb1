// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only what this app calls, written from its call sites.
package com.kk.taurus.playerbase.receiver;

/** A set of receivers sharing one GroupValue. */
public interface IReceiverGroup {

    void addReceiver(String key, BaseReceiver receiver);

    GroupValue getGroupValue();

    /** Told when one of the keys it filters is put into the GroupValue. */
    interface OnGroupValueUpdateListener {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }
}
