/*
 * Posts true on four LiveEventBus refresh channels and resets this homework's stored spend time to
 * null. It then shows a reward dialog with the star count, coin count and role card image; one
 * dialog callback calls changeRole and the other finishes the activity.
 */
package com.zendabex.student.ai.view.ui.homework

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.view.ui.dialog.HomeworkActingRewardDialog
import kotlin.jvm.internal.Ref

internal class NextActingRewardAction(
    private val activity: HomeworkActingActivity,
    private val cacheKey: String,
    private val star: Int,
    private val coin: Ref.IntRef
) : Function0<Unit> {

    override fun invoke() {
        LiveEventBus.get<Any>("refresh_homework").post(true)
        LiveEventBus.get("refresh_lesson_activity", Boolean::class.java).post(true)
        LiveEventBus.get("refresh_lesson_list_activity", Boolean::class.java).post(true)
        LiveEventBus.get("update_user_info", Boolean::class.java).post(true)
        HomeworkCacheUtil.setSpendTime(cacheKey, null)
        // The coin value is read from the shared IntRef only at this point, and a missing role
        // gives an empty image string.
        val dialog = HomeworkActingRewardDialog(
            star,
            coin.element,
            activity.studentRoleBean?.cardImg ?: "",
            { activity.changeRole() }
        ) { activity.finish() }
        dialog.show(activity.supportFragmentManager)
    }
}
