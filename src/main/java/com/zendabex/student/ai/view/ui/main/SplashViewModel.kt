/*
 * Drives the splash screen's startup work: it loads remote config into SettingsCacheUtil, checks
 * for an app update for one channel, and downloads the update APK. Each method runs in
 * viewModelScope and reports through LiveData fields or caller callbacks. check builds an
 * AppUpdateInfo by comparing version codes, then calls getUpdateContent to fill in the newest
 * version name and release notes. downloadApk keeps its task in a field so that onCleared can
 * cancel it.
 */
package com.zendabex.student.ai.view.ui.main

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.model.AppUpdateInfo
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.AppRepository
import com.zendabex.student.ai.utils.SettingsCacheUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.kotlin.enqueue3
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SplashViewModel(private val appRepository: AppRepository) : BaseViewModel() {

    private lateinit var downloadTask: DownloadTask
    /**
     * Every field uses postValue, which works from any thread.
     */
    val toastLiveData = MutableLiveData<String>()
    val downloadProgressLiveData = MutableLiveData<Int>()
    val dismissDownloadProgressLiveData = MutableLiveData<Boolean>()
    val updateInfoData = MutableLiveData<AppUpdateInfo>()
    val goHomePageEvent = MutableLiveData<Boolean>()

    /**
     * Each non-empty field of the response overwrites its cached setting, and an empty or null
     * field keeps the value already cached. onSuccess runs only when the result object exists, and
     * onError runs for a null result or a thrown request.
     */
    fun getConfigUpdate(onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            kotlin.runCatching {
                appRepository.getConfigFileUpdate()
            }.onSuccess {
                val data = it.result
                if (data == null) {
                    onError()
                } else {
                    // TextUtils.isEmpty is true for null, so the !! that follows cannot throw.
                    if (!TextUtils.isEmpty(data.aiweb)) {
                        SettingsCacheUtil.webAppHost = data.aiweb!!
                    }
                    if (!TextUtils.isEmpty(data.privacy)) {
                        SettingsCacheUtil.privacyUrl = data.privacy!!
                    }
                    if (!TextUtils.isEmpty(data.agreement)) {
                        SettingsCacheUtil.agreementUrl = data.agreement!!
                    }
                    if (!TextUtils.isEmpty(data.help)) {
                        SettingsCacheUtil.faqUrl = data.help!!
                    }
                    onSuccess()
                }
            }.onFailure {
                onError()
            }
        }
    }

    /**
     * The decision runs inside runCatching, so a failed request or a version part that is not a
     * number ends in onFailure and not in a crash.
     */
    fun check(channelValue: String, currentVersionName: String, currentVersionCode: Long, onError: () -> Unit) {
        viewModelScope.launch {
            kotlin.runCatching {
                var isForceUpdate = false
                var latestVersionName = "0.0.0"
                var updateUrl = ""
                var updateContent = ""
                val response = appRepository.checkUpdate()
                // If the response has no entry for this channel, the defaults stay in place and
                // the result leads to the home page.
                response.result?.android?.get(channelValue)?.also {
                    val minVersionCode = it.minimum_version ?: 0
                    val latestVersionCode = it.latest_version ?: 0
                    val packageUrl = it.package_url ?: ""
                    // For example, with minimum 12 and latest 15, code 10 is forced to update,
                    // code 13 gets an optional update, and code 15 gets no update. A missing
                    // minimum counts as 0, which never forces an update.
                    if (currentVersionCode < minVersionCode) {
                        updateUrl = packageUrl
                        isForceUpdate = true
                        // getUpdateContent collects before it returns, so these assignments are
                        // done before the AppUpdateInfo below is built.
                        getUpdateContent(currentVersionName) { result, content ->
                            latestVersionName = result
                            updateContent = content
                        }
                    } else if (currentVersionCode < latestVersionCode) {
                        updateUrl = packageUrl
                        getUpdateContent(currentVersionName) { result, content ->
                            latestVersionName = result
                            updateContent = content
                        }
                    }
                }
                return@runCatching AppUpdateInfo(updateUrl, latestVersionName, updateContent, isForceUpdate)
            }.onSuccess {
                // An empty URL, or a version name that getUpdateContent never replaced, sends the
                // user home and shows no update dialog.
                if (it.url == "" || it.versionName == "0.0.0") {
                    goHomePageEvent.postValue(true)
                } else {
                    updateInfoData.postValue(it)
                }
            }.onFailure {
                // onError is called whether or not the handler produced a message to show.
                val exception = ExceptionHandler.handleException(it)
                exception.error?.let {
                    toastLiveData.postValue(it)
                }
                onError()
            }
        }
    }

    /**
     * The repository call and parsing run on IO through flowOn, and the callback runs in the
     * caller's context. If the response has no versions map, nothing is emitted and the callback
     * never runs.
     */
    private suspend fun getUpdateContent(versionName: String, onSuccess: (String, String) -> Unit) {
        flow {
            var latestVersionName = "0.0.0"
            var updateContent = ""
            appRepository.getUpdateInfo().result?.also {
                it.versions?.apply {
                    val currentVersion = versionName.split(".")
                    val versionList: List<String> = ArrayList(keys)
                    // Collect the release notes of every version newer than the current one
                    for (i in versionList.size - 1 downTo 0) {
                        // Parts are compared left to right against the current version: a smaller
                        // part skips this key, an equal part moves on, and a larger part records
                        // the key. With current 1.2.0 and keys 1.1.0 and 1.3.0, only 1.3.0 is
                        // appended, and it becomes the latest name.
                        val version = versionList[i].split(".")
                        val latestVersion = latestVersionName.split(".")
                        for (j in version.indices) {
                            // Until a newer key is found, latestVersionName is all zeros, so the
                            // first key with any non-zero part is taken.
                            if (latestVersionName == "0.0.0") {
                                if (version[j].toInt() > latestVersion[j].toInt()) {
                                    latestVersionName = versionList[i]
                                }
                            }
                            if (version[j].toInt() <= currentVersion[j].toInt()) {
                                if (version[j].toInt() < currentVersion[j].toInt()) {
                                    break
                                }
                            } else {
                                if (latestVersionName == "0.0.0") {
                                    latestVersionName = versionList[i]
                                }
                                updateContent = "${updateContent}${versionList[i]}\n${this[versionList[i]]?.info}"
                                break
                            }
                        }
                    }
                    if (updateContent != "") {
                        updateContent = updateContent.substring(0, updateContent.length - 2)
                    }
                    emit(Pair(latestVersionName, updateContent))
                }
            }
        }.flowOn(Dispatchers.IO).collect {
            onSuccess(it.first, it.second)
        }
    }

    fun downloadApk(url: String, file: File, onSuccess: () -> Unit) {
        // The apk is downloaded beside its final name and moved there only when complete, so a
        // cancelled or failed download never leaves a partial file that is later installed.
        val tmpFile = File(file.path + ".tmp")
        // OkDownload reports progress at most once every 30 ms.
        downloadTask = DownloadTask.Builder(url, tmpFile)
            .setMinIntervalMillisCallbackProcess(30)
            .build()
            .apply {
                // Progress is a whole percentage, so 512 of 2048 bytes posts 25.
                this.enqueue3(onStarted = {
                    downloadProgressLiveData.postValue(0)
                }, onCompleted = {
                    dismissDownloadProgressLiveData.postValue(true)
                    if (tmpFile.renameTo(file)) {
                        // The caller is told of success only if the rename succeeds.
                        onSuccess()
                    }
                }, onError = { _, e ->
                    dismissDownloadProgressLiveData.postValue(true)
                    ExceptionHandler.handleException(e).error?.also {
                        toastLiveData.postValue(it)
                    }
                }, onProgress = { _, currentOffset, totalLength ->
                    downloadProgressLiveData.postValue(((currentOffset.toDouble() / totalLength) * 100).toInt())
                })
            }
    }

    override fun onCleared() {
        super.onCleared()
        // The check is needed because the task exists only after downloadApk has been called.
        if (this::downloadTask.isInitialized) {
            downloadTask.cancel()
        }
    }
}
