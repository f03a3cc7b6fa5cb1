/*
 * Developer screen that toggles two persisted flags and switches the server base URL. Toggles
 * write straight to SettingsCacheUtil. Changes that need a restart go through exit(), which shows
 * a toast and closes the app after a short delay so the message can be read.
 */
package com.zendabex.student.ai.view.ui.settings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.jess.arms.utils.ArmsUtils
import com.zendabex.baselibrary.extensions.getSettingString
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityDevelopSettingsBinding
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.HostManagerDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DevelopSettingsActivity : BaseActivity() {

    private val binding: ActivityDevelopSettingsBinding by binding(R.layout.activity_develop_settings)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.wtfSwitch.isChecked = SettingsCacheUtil.isEnableWTF
        // Inverts the stored flag instead of copying isChecked; both start equal from the line
        // above, so each click keeps them matched.
        binding.wtfSwitch.setOnClickListener {
            SettingsCacheUtil.isEnableWTF = !SettingsCacheUtil.isEnableWTF
        }

        binding.httpCaptureSwitch.isChecked = SettingsCacheUtil.isEnableHttpCapture
        binding.httpCaptureSwitch.setOnClickListener {
            SettingsCacheUtil.isEnableHttpCapture = !SettingsCacheUtil.isEnableHttpCapture
            exit()
        }

        // Shows the URL stored under the baseUrl key, or the given default when none has been
        // saved.
        val baseUrl = getSettingString(key = "baseUrl", defValue = "https://server.example:9902")
        binding.currentEnvText.text = "当前：$baseUrl"
        binding.changeEnvButton.setOnClickListener {
            HostManagerDialog(HostManagerDialog.OnChangeBaseUrlCompleteListener {
                // Logged-in user data is cleared before exiting, so the next launch starts logged
                // out.
                if (UserCacheUtil.isLogin){
                    UserCacheUtil.clearAll()
                }
                exit()
            }).show(supportFragmentManager)
        }
    }

    fun exit(){
        toast("操作成功，请重新打开app后生效")
        // Runs in lifecycleScope: if the activity is destroyed during the 1.5 s delay, the
        // coroutine is cancelled and the app is not exited.
        lifecycleScope.launch {
            delay(1500L)
            ArmsUtils.exitApp()
        }
    }


}
