/*
 * Opens the developer settings screen on a shake, unless that screen is already alive. It launches
 * from the application context with a new-task flag. Nothing opens when AppManager has no current
 * activity.
 */
package com.zendabex.student.ai

import android.content.Intent
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.view.ui.settings.DevelopSettingsActivity
import com.squareup.seismic.ShakeDetector

internal class ShakeListener(private val myApplication: MyApplication) : ShakeDetector.Listener {
    override fun hearShake() {
        if (!AppManager.activityClassIsLive(DevelopSettingsActivity::class.java)) {
            AppManager.getCurrentActivity()?.let {
                myApplication.startActivity(
                    Intent(it, DevelopSettingsActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            }
        }
    }
}
