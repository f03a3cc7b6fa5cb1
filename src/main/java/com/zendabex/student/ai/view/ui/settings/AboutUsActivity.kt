package com.zendabex.student.ai.view.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.gyf.immersionbar.ktx.immersionBar
import com.zendabex.baselibrary.BaseApplication
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityAboutBinding
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.common.WebActivity
import java.util.Calendar

class AboutUsActivity : BaseActivity() {

    private val binding: ActivityAboutBinding by binding(R.layout.activity_about)

    /**
     * Gives the screen a white status bar; autoDarkModeEnable lets the immersion library pick dark
     * status-bar icons so they stay visible on the light background.
     */
    override fun tintStatusBar() {
        immersionBar {
            fitsSystemWindows(true)
            statusBarColor(R.color.white)
            autoDarkModeEnable(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.versionNameString = BaseApplication.instance.appVersionName
        binding.copyRight = getCopyRightYear()

        binding.agreement.setOnClickListener {
            val url = SettingsCacheUtil.agreementUrl
            // WebActivity reads these three extras by their exact keys: the page opens with no
            // share action and a centred title.
            startActivity(Intent(this, WebActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
                putExtra("EXTRA_SHOW_SHARE", false)
                putExtra("EXTRA_TITLE_GRAVITY", Gravity.CENTER)
            })
        }
        binding.privacy.setOnClickListener {
            val url = SettingsCacheUtil.privacyUrl
            startActivity(Intent(this, WebActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
                putExtra("EXTRA_SHOW_SHARE", false)
                putExtra("EXTRA_TITLE_GRAVITY", Gravity.CENTER)
            })
        }

        // Looked up once in onCreate and shared by both copy buttons.
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        binding.btnCopyPhone.setOnClickListener {
            // Each copy replaces whatever primary clip was there before; the label only describes
            // the clip, and the second argument is the text that gets pasted.
            val clip = ClipData.newPlainText("客服电话","0000-00000000")
            clipboardManager.setPrimaryClip(clip)
        }
        binding.btnCopyWeixin.setOnClickListener {
            val clip = ClipData.newPlainText("客服微信","support_account")
            clipboardManager.setPrimaryClip(clip)
        }

    }

    /**
     * 获取版权信息
     */
    private fun getCopyRightYear(): Int {
        val instance = Calendar.getInstance()
        return try {
            instance.get(Calendar.YEAR)
        } catch (e: Exception) {
            e.printStackTrace()
            2020
        }
    }

}
