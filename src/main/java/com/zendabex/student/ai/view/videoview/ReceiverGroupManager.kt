/*
 * Builds playerbase ReceiverGroup instances, one factory function per player screen, and each one
 * registers a fixed set of cover receivers under string keys. Every call constructs new cover
 * objects, so no two groups share a receiver instance. The same key, such as "controller_cover",
 * maps to a different cover class depending on which function built the group. Code that fetches a
 * receiver by key therefore gets whatever that group registered.
 */
package com.zendabex.student.ai.view.videoview

import android.content.Context
import com.kk.taurus.playerbase.receiver.GroupValue
import com.kk.taurus.playerbase.receiver.ReceiverGroup

object ReceiverGroupManager {

    /** 简单的接收器组 **/
    fun getSimpleReceiverGroup(context: Context, groupValue: GroupValue? = null): ReceiverGroup {
        // The optional groupValue is passed straight to the ReceiverGroup constructor, and this
        // group has no "loading_cover" entry.
        val group = ReceiverGroup(groupValue)
        group.addReceiver("controller_cover", SimpleControllerCover(context))
        // Here CompleteCover gets false as a second argument, unlike the single-argument form used
        // in most of the other groups.
        group.addReceiver("complete_cover", CompleteCover(context, false))
        group.addReceiver("error_cover", ErrorCover(context))
        return group
    }

    /** 无控制层的接收器组 **/
    fun getLittleReceiverGroup(context: Context, groupValue: GroupValue? = null): ReceiverGroup {
        // Same covers as the lite group, minus any "controller_cover" entry.
        val group = ReceiverGroup(groupValue)
        group.addReceiver("loading_cover", LoadingCover(context))
        group.addReceiver("complete_cover", CompleteCover(context))
        group.addReceiver("error_cover", ErrorCover(context))
        return group
    }

    /** 轻量级组（精简版） **/
    fun getLiteReceiverGroup(context: Context, groupValue: GroupValue? = null): ReceiverGroup {
        val group = ReceiverGroup(groupValue)
        group.addReceiver("loading_cover", LoadingCover(context))
        group.addReceiver("controller_cover", ControllerCover(context))
        group.addReceiver("complete_cover", CompleteCover(context))
        group.addReceiver("error_cover", ErrorCover(context))
        return group
    }

    /** 播放器接收器组 **/
    fun getReceiverGroup(context: Context, groupValue: GroupValue? = null): ReceiverGroup {
        // A superset of the lite group that adds "gesture_cover" between the controller and
        // complete covers.
        val group = ReceiverGroup(groupValue)
        group.addReceiver("loading_cover", LoadingCover(context))
        group.addReceiver("controller_cover", ControllerCover(context))
        group.addReceiver("gesture_cover", GestureCover(context))
        group.addReceiver("complete_cover", CompleteCover(context))
        group.addReceiver("error_cover", ErrorCover(context))
        return group
    }

    /** 配音练习播放器接收器组 **/
    fun getDubbingReceiverGroup(context: Context): ReceiverGroup {
        // Takes no groupValue and uses the no-argument ReceiverGroup constructor.
        val group = ReceiverGroup()
        group.addReceiver("loading_cover", LoadingCover(context))
        group.addReceiver("controller_cover", DubbingControllerCover(context))
        group.addReceiver("complete_cover", CompleteCover(context))
        group.addReceiver("error_cover", ErrorCover(context))
        return group
    }

    /** 课文朗读播放器接收器组 **/
    fun getReadingReceiverGroup(context: Context): ReceiverGroup {
        // Registers only the loading and error receivers; there is no controller or complete
        // cover.
        val group = ReceiverGroup()
        group.addReceiver("loading_cover", LoadingCover(context))
        group.addReceiver("error_cover", ErrorCover(context))
        return group
    }


    fun getCoinReceiverGroup(context: Context, groupValue: GroupValue? = null): ReceiverGroup {
        val group = ReceiverGroup(groupValue)
        group.addReceiver("loading_cover", LoadingCover(context))
        group.addReceiver("controller_cover", ControllerCover(context))
        group.addReceiver("gesture_cover", GestureCover(context))
        // This is the only difference from getReceiverGroup: the complete cover receives the extra
        // false argument.
        group.addReceiver("complete_cover", CompleteCover(context, false))
        group.addReceiver("error_cover", ErrorCover(context))
        return group
    }

}
