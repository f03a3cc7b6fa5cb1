/*
 * Keeps per-user read flags for medals, roles and prizes in boolean settings storage. Each kind
 * uses its own settings file, named from UserCacheUtil.userId plus a fixed suffix and keyed by
 * item id, so flags of different users or kinds stay apart. Null ids are ignored on write and
 * reported as unread.
 */
package com.zendabex.student.ai.utils

import com.zendabex.baselibrary.extensions.getSettingBoolean
import com.zendabex.baselibrary.extensions.setSettingBoolean

object AchievementReadMarker {

    private fun setRead(cacheFileName: String, itemId: String, isRead: Boolean){
        setSettingBoolean(cacheFileName, itemId, isRead)
    }

    private fun isRead(cacheFileName: String, itemId: String): Boolean{
        return getSettingBoolean(cacheFileName, itemId)
    }

    /************** 勋章已读标记 **************/

    fun setMedalRead(medalId: String?, isRead: Boolean) {
        if (medalId == null) {
            return
        }
        // The file name is built at each call, so after userId changes, writes go to the new
        // user's file. For example, user 42 and medal m1 use key m1 in 42_medal_read_mark.
        setRead(UserCacheUtil.userId + "_medal_read_mark", medalId, isRead)
    }

    fun isMedalRead(medalId: String?): Boolean {
        if (medalId == null) {
            return false
        }
        return isRead(UserCacheUtil.userId + "_medal_read_mark", medalId)
    }

    /***************** 角色已读标记 *****************/

    fun setRoleRead(roleId: String?, isRead: Boolean) {
        if (roleId == null) {
            return
        }
        setRead(UserCacheUtil.userId + "_role_read_mark", roleId, isRead)
    }

    fun isRoleRead(roleId: String?): Boolean {
        if (roleId == null) {
            return false
        }
        return isRead(UserCacheUtil.userId + "_role_read_mark", roleId)
    }

    /********************** 礼物已读标记 **********************/

    fun setPrizeRead(prizeId: String?, isRead: Boolean) {
        if (prizeId == null) {
            return
        }
        setRead(UserCacheUtil.userId + "_prize_read_mark", prizeId, isRead)
    }

    fun isPrizeRead(prizeId: String?): Boolean {
        if (prizeId == null) {
            return false
        }
        return isRead(UserCacheUtil.userId + "_prize_read_mark", prizeId)
    }
}
