/*
 * Returns the avatar cached in UserCacheUtil, read afresh on every call.
 */
package com.zendabex.student.ai.view.ui.homework

import com.zendabex.student.ai.utils.UserCacheUtil

internal object StudentAvatarProvider : Function0<String> {
    override fun invoke(): String {
        return UserCacheUtil.avatar
    }
}
