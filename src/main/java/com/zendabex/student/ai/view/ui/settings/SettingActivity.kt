/*
 * Builds the settings screen: it binds SettingViewModel into the layout and wires each button to a
 * dialog, another activity or an action. Children mode state lives in the ChildrenModeUtils
 * singleton and is read both to seed the switch and on every tap. Cache clearing and logout notify
 * other screens through the LiveEventBus channels "refresh_home_fragment" and "user_logout".
 */
package com.zendabex.student.ai.view.ui.settings

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivitySettingBinding
import com.zendabex.student.ai.mvp.ui.dialog.HuyanHelpDialog
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog
import com.zendabex.student.ai.mvp.ui.dialog.base.StatusDialog
import com.zendabex.student.ai.mvp.utils.ChildrenModeUtils
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.auth.ResetPasswordActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SettingActivity : BaseActivity() {

    private val binding: ActivitySettingBinding by binding(R.layout.activity_setting)
    /**
     * Created on the first help tap and reused afterwards, which is why the click handler checks
     * isInitialized.
     */
    private lateinit var huyanHelpDialog: HuyanHelpDialog

    /**
     * Gives the screen a white status bar, and fitsSystemWindows keeps the content below the bar.
     */
    override fun tintStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = getViewModel<SettingViewModel>()
        binding.run {
            // A lifecycle owner is needed for LiveData exposed by the bound view model to update
            // the layout.
            lifecycleOwner = this@SettingActivity
            this.viewModel = viewModel

            btnHuyanHelp.setOnClickListener {
                if (!::huyanHelpDialog.isInitialized) {
                    huyanHelpDialog = HuyanHelpDialog(this@SettingActivity)
                }
                // The one dialog instance is reused, so a showing dialog is dismissed before show
                // is called again.
                if (huyanHelpDialog.isShowing) {
                    huyanHelpDialog.dismiss()
                }
                huyanHelpDialog.show()
            }

            // Seeds the switch from the current mode, since the screen keeps no state of its own.
            btnHuyanSwitch.isSelected = ChildrenModeUtils.getInstance().isChildrenMode
            btnHuyanSwitch.setOnClickListener {
                // The selection is set from the branch taken rather than re-read from
                // ChildrenModeUtils afterwards.
                if (ChildrenModeUtils.getInstance().isChildrenMode) {
                    ChildrenModeUtils.getInstance().closeChildrenMode(this@SettingActivity, "7355608")
                    btnHuyanSwitch.isSelected = false
                } else {
                    ChildrenModeUtils.getInstance().openChildrenMode(this@SettingActivity, "7355608")
                    btnHuyanSwitch.isSelected = true
                }
            }

            btnAboutUs.setOnClickListener {
                startActivity(Intent(this@SettingActivity, AboutUsActivity::class.java))
            }

            btnResetPassword.setOnClickListener {
                startActivity(Intent(this@SettingActivity, ResetPasswordActivity::class.java))
            }

            btnClearCache.setOnClickListener {
                // The positive button is labelled cancel and does nothing, while the negative
                // button carries confirm and starts the clearing.
                AlertDialog.with(this@SettingActivity)
                    .setContent(getString(R.string.setting_clear_cache_hint))
                    .setPositiveButton(R.string.cancel, null)
                    .setNegativeButton(R.string.confirm) {
                        // This callback runs after the view model finishes clearing; it tells the
                        // home fragment to refresh and then shows a status prompt.
                        viewModel.clearCache {
                            LiveEventBus.get("refresh_home_fragment", Boolean::class.java).post(true)
                            StatusDialog.with(this@SettingActivity)
                                .setType(17)
                                .setPrompt(getString(R.string.setting_clear_cache_toast))
                                .show()
                        }
                    }.show()
            }

            btnLogout.setOnClickListener {
                // Sign-off is reported before UserCacheUtil.clearAll wipes the cached user.
                // Listeners are then told through user_logout, a toast is shown and the screen
                // closes.
                CollectorUtils.onProfileSignOff()
                UserCacheUtil.clearAll()
                LiveEventBus.get("user_logout", Boolean::class.java).post(true)
                toast("登出成功！")
                finish()
            }
        }
    }

}
