/*
 * Runs the app's launch sequence: it fetches remote config, gates startup behind privacy consent,
 * does a one-time storage cleanup, then asks SplashViewModel for a version check. The view model
 * answers through LiveData: update info decides between UpdateDialog and MainActivity, progress
 * values drive a download dialog, and a separate event triggers navigation. Accepting an update
 * either installs an APK already on disk or downloads it first, then hands it to the system
 * installer. All observers are registered before getConfigUpdate runs, so no result arrives before
 * something is listening.
 */
package com.zendabex.student.ai.view.ui.main

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.jess.arms.utils.ArmsUtils
import com.zendabex.baselibrary.BaseApplication
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.extensions.format2Date
import com.zendabex.student.ai.mvp.ui.dialog.DownLoadProgressDialog
import com.zendabex.student.ai.mvp.ui.dialog.PrivacyAlertDialog
import com.zendabex.student.ai.mvp.ui.dialog.PrivacyHintAlertDialog
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertNoticeDialog
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.utils.AppManager
import com.zendabex.student.ai.utils.CommonCacheUtil
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.utils.SDKInjector
import com.zendabex.student.ai.utils.ScopedStorageManager
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.UpdateDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * //启动页 检测版本
 *
 */
class SplashActivity : BaseActivity() {
    /**
     * Assigned in onCreate before getConfigUpdate, so init and downloadOrInstall always find it
     * set.
     */
    private lateinit var viewModel: SplashViewModel

    /**
     * Created on the first progress value; both dialog helpers check isInitialized before touching
     * it.
     */
    internal lateinit var downLoadProgressDialog: DownLoadProgressDialog
    /**
     * The privacy dialogs are cached so that repeated calls reuse one instance instead of stacking
     * new windows.
     */
    private var privacyAlertDialog: PrivacyAlertDialog? = null
    private var privacyHintAlertDialog: PrivacyHintAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashViewModel = getViewModel<SplashViewModel>()
        splashViewModel.toastLiveData.observe(this) { msg ->
            toast(msg)
        }
        // If the stored date is missing or does not parse, the dialog shows. For example, if it
        // was last shown on the 1st at 10:00, it reappears only after the 8th at 10:00.
        splashViewModel.updateInfoData.observe(this, Observer { updateInfo->
            val date = CommonCacheUtil.lastUpdateDialogShowDate.format2Date()
            // 强制更新每次弹出，非强制更新距上次弹出满 7 天才再次弹出
            val isShowUpdateDialog = updateInfo.isMust || if(date != null) {
                val currentDate = Date()
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar.add(Calendar.DATE, 7)
                calendar.time < currentDate
            }else {
                true
            }
            if(isShowUpdateDialog) {
                // The APK name embeds versionName, so each version maps to its own file and a
                // finished earlier download is reused. Cancelling continues to the home screen.
                UpdateDialog(
                    latestVersionName = updateInfo.versionName,
                    releaseNote = updateInfo.releaseNote,
                    isForceUpdate = updateInfo.isMust,
                    onAcceptListener = {
                        val apkFileName = "zendabex_ai_app_${updateInfo.versionName}${FileUtils.APK_FILE_SUFFIX}"
                        val apkFile = File(FileUtils.getApkRootPath(), apkFileName)
                        downloadOrInstall(updateInfo.url, apkFile)
                    },
                    onCancelListener = {
                        goHomePage()
                    }
                ).show(supportFragmentManager)
            }else {
                goHomePage()
            }
        })
        splashViewModel.downloadProgressLiveData.observe(this, Observer { progress->
            showDownloadProgress(progress)
        })
        splashViewModel.dismissDownloadProgressLiveData.observe(this, Observer {
            dismissDownloadProgress()
        })
        splashViewModel.goHomePageEvent.observe(this, Observer {
            goHomePage()
        })
        viewModel = splashViewModel

        // The first-time user must consent before init runs. A config failure leaves only a dialog
        // whose single button exits the app.
        viewModel.getConfigUpdate(onSuccess = {
            if (!CommonCacheUtil.isShowedPrivacy){
                showPrivacyDialog()
            }else{
                init()
            }
        }, onError ={
            AlertNoticeDialog.with(this)
                .setContent(getString(R.string.exit_app_when_not_network_msg))
                .setPositiveButton(getString(R.string.exit_app_when_not_network_button),{
                        _ -> AppManager.appExit()
                }).show()
        })

    }

    /**
     * Listeners are reattached on every call. Refusing goes to the hint dialog, and agreeing saves
     * the flag so later launches skip this dialog.
     */
    private fun showPrivacyDialog() {
        if (privacyAlertDialog == null) {
            privacyAlertDialog = PrivacyAlertDialog(this)
        }
        val dialog = privacyAlertDialog!!
        dialog.setOnRefuseClickListener(DialogInterface.OnClickListener { _, _ ->
            // 不同意
            showPrivacyHintDialog()
        })
        dialog.setOnAgreeClickListener(DialogInterface.OnClickListener { _, _ ->
            // 同意
            // 同意的key 放置在本地
            CommonCacheUtil.isShowedPrivacy = true
            // Within this file, SDK setup happens only on this agreement path, after consent.
            SDKInjector.init(this)
            init()
        })
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Refusing here exits the app, and agreeing reopens the privacy dialog, so the user cycles
     * until they agree or leave.
     */
    private fun showPrivacyHintDialog() {
        if (privacyHintAlertDialog == null) {
            privacyHintAlertDialog = PrivacyHintAlertDialog(this)
        }
        val dialog = privacyHintAlertDialog!!
        dialog.setOnRefuseClickListener(DialogInterface.OnClickListener { _, _ ->
            // 不同意
            ArmsUtils.exitApp()
        })
        dialog.setOnAgreeClickListener(DialogInterface.OnClickListener { _, _ ->
            // 同意
            showPrivacyDialog()
        })
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun init(){
        // This runs once: it removes the package-named folder at the external storage root when
        // writable, clears the homework cache, and then sets the flag so later launches skip it.
        if(!CommonCacheUtil.isMigratedScopedStorage) {
            if(ScopedStorageManager.isExternalStorageWritable()) {
                FileUtils.deleteQuietly(File(Environment.getExternalStorageDirectory(), packageName))
            }
            HomeworkCacheUtil.clearAll()
            CommonCacheUtil.isMigratedScopedStorage = true
        }
        val appInfo: ApplicationInfo = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        // The channel comes from the manifest meta-data key, with a fixed default when the key is
        // absent.
        val channelName = appInfo.metaData.getString("CHANNEL_VALUE", "yingyongbao")
        val versionName = BaseApplication.instance.appVersionName
        val versionCode = BaseApplication.instance.appVersionCode
        // A version code of -1 skips the check entirely. Otherwise, the trailing lambda passed to
        // check shows the same exit-only network dialog.
        if(versionCode == -1L) {
            goHomePage()
        }else {
            viewModel.check(channelName, versionName, versionCode) {
                AlertNoticeDialog.with(this)
                        .setContent(getString(R.string.exit_app_when_not_network_msg))
                        .setPositiveButton(getString(R.string.exit_app_when_not_network_button),{
                            _ -> AppManager.appExit()
                        }).show()
            }
        }
    }

    internal fun goHomePage() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing the splash keeps Back from returning to it.
        finish()
    }
    internal fun downloadOrInstall(url: String, apkFile: File) {
        // An existing file is installed directly. Otherwise, the download callback triggers
        // installation once the file is written.
        if(apkFile.exists()) {
                //安装apk
                doInstall(apkFile)
        }else {
            viewModel.downloadApk(url, apkFile) {
                doInstall(apkFile)
            }
        }

    }
    private fun doInstall(downloadedApk: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        var uri: Uri? = null
        // From API 24, file URIs shared with other apps are rejected, so a FileProvider URI under
        // the "<package>.provider" authority is used instead. If getUriForFile throws, the trace
        // is printed and uri stays null.
        if (Build.VERSION.SDK_INT < 24) { //Android 7.0以上版本uri路径权限不同.
            uri = Uri.fromFile(downloadedApk)
        } else {
            val authority = applicationContext.packageName
            try {
                uri = FileProvider.getUriForFile(this, "$authority.provider", downloadedApk)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(intent)
    }

    private fun showDownloadProgress(progress: Int) {
        if (!this::downLoadProgressDialog.isInitialized) {
            downLoadProgressDialog = DownLoadProgressDialog(this).apply {
                // With a maximum of 100, progress values act as percentages, so 45 shows as 45 of
                // 100.
                setMax(100)
                setTitle("正在下载更新文件...")
            }
        }
        downLoadProgressDialog.setProgress(progress)
        // Progress updates only refresh the existing dialog, and show is called only when it is
        // not already visible.
        if (!downLoadProgressDialog.isShowing) {
            downLoadProgressDialog.show()
        }
    }

    private fun dismissDownloadProgress() {
        // This does nothing if progress was never reported, since the dialog was never created.
        if (this::downLoadProgressDialog.isInitialized) {
            if (downLoadProgressDialog.isShowing()) {
                downLoadProgressDialog.dismiss()
            }
        }
    }
}
