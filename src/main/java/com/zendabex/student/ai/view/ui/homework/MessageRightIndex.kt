/*
 * Maps a message to 1 when its type is right and to 0 otherwise, ignoring the index, so summing
 * counts right-type messages.
 */
package com.zendabex.student.ai.view.ui.homework

import com.zendabex.student.ai.mvp.model.entity.ActingMessage
import com.zendabex.student.ai.mvp.model.entity.MessageType

object MessageRightIndex : Function2<Int, ActingMessage, Int> {
    override fun invoke(index: Int, message: ActingMessage): Int =
        if (message.messageType == MessageType.right) 1 else 0
}
