/*
 * Hosts a web page inside a WVJBWebView and serves the requests that page sends over a JavaScript
 * bridge under the handler name NativeHandler. Each bridge message is a JSON object whose tagname
 * selects an action and whose param object carries its arguments; registerNativeHandler dispatches
 * on it to back navigation, GET/POST calls through ApiService, analytics events, screen
 * navigation, toasts, a loading dialog, report sharing and a dictionary dialog. Results go back to
 * the page through the bridge callback. The page address comes from the intent, and relative paths
 * are resolved by checkUrl against a fixed base host. Fullscreen video is shown in a separate
 * container, and back presses leave that video first, then step back through the web history.
 */
package com.zendabex.student.ai.view.jsbridge

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityJsbridgeWebviewBinding
import com.zendabex.student.ai.mvp.model.entity.WordGuideBean
import com.zendabex.student.ai.mvp.ui.dialog.DictionaryDialog
import com.zendabex.student.ai.mvp.ui.view.NetworkErrorView
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.mvp.utils.StatusDialogUtils
import com.zendabex.student.ai.network.ApiService
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.utils.ShareReportHelper
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

class JsBridgeWebViewActivity : BaseActivity() {

    /**
     * View binding for the layout holding both the web view and the fullscreen video container;
     * every later access goes through it.
     */
    private val binding: ActivityJsbridgeWebviewBinding by binding(R.layout.activity_jsbridge_webview)

    private val apiService: ApiService by inject()

    private val gson: Gson by inject()

    /**
     * Created lazily by showLoading and reused, so the page can show and hide the same dialog many
     * times.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set while fullscreen video is showing; onBackPressed checks it to decide whether back should
     * leave the video rather than the page.
     */
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Read from the intent in onCreate and used only in the share title for the report.
     */
    private var courseNameEn: String? = null
    private var lessonTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = binding.webView

        val title = intent.getStringExtra("title")
        courseNameEn = intent.getStringExtra("courseNameEn")
        lessonTitle = intent.getStringExtra("lessonTitle")

        // A missing or empty title extra gives an empty title.
        if (!title.isNullOrEmpty()) {
            setTitle(title)
        } else {
            setTitle("")
        }

        // The bridge handler and clients must be in place before the first load, or the page's
        // early bridge calls would find no handler.
        initWebView(webView)
        loadUrl(getUrl())
    }

    private fun initWebView(webView: WVJBWebView?) {
        // Shown by the web view client on load errors; retry reloads the same page, and back goes
        // through onBackPressed so video and history are handled first.
        val errorView = NetworkErrorView(this)

        errorView.setOnRetryClickListener { webView?.reload() }

        errorView.setOnBackClickListener { onBackPressed() }

        webView?.apply {
            // Appends a marker to the existing user agent, so the page can tell from the user
            // agent string that it runs inside this app.
            settings.userAgentString = settings.userAgentString + " zendabex"
            webViewClient = WVJBWebViewClient(errorView)
            webChromeClient = MyWebChromeClient()
            registerHandler("NativeHandler", object : WVJBWebView.WVJBHandler<Any, Any> {
                override fun handler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {
                    registerNativeHandler(data, callback)
                }
            })
        }
    }

    /**
     * Entry point for every bridge message. A null payload is ignored; otherwise it must be a
     * JSONObject. Unknown tagnames fall through the when and get no reply.
     */
    private fun registerNativeHandler(data: Any?, callback: WVJBWebView.WVJBResponseCallback<Any>?) {
        val json = (data ?: return) as JSONObject
        Timber.tag("WebViewJavascriptBridge").d(json.toString())
        val tagName = json.optString("tagname")
        val param = json.optJSONObject("param")
        when (tagName) {
            "back" -> {
                onBackPressed()
            }
            "get" -> {
                // Absent param or absent flag means no loading dialog.
                val loading = param?.optBoolean("showLoading") ?: false
                param?.apply {
                    val url = optString("url")
                    url?.let {
                        val subParams = optJSONObject("param")
                        // Builds a query string from the nested param object. With keys a=1 and
                        // b=2 the builder grows to base?a=1&b=2& and the last character is then
                        // removed. With an empty object only the ? is added, so removing it leaves
                        // the bare base URL.
                        val urlBuilder = StringBuilder(checkUrl(it))
                        subParams?.run {
                            urlBuilder.append("?")
                            val keys = keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                urlBuilder.append(key).append("=").append(optString(key))
                                    .append("&")
                            }
                            urlBuilder.deleteCharAt(urlBuilder.length - 1)
                        }
                        // Runs on the activity's lifecycle scope, so the request is cancelled if
                        // the activity is destroyed.
                        lifecycleScope.launch {
                            if (loading) {
                                showLoading()
                            }

                            runCatching {
                                apiService.get(urlBuilder.toString())
                            }.onSuccess { responseBody ->
                                if (loading) {
                                    hideLoading()
                                }
                                // With no callback the response body is not read and nothing
                                // reaches the page.
                                if (callback != null) {
                                    try {
                                        val responseStr = responseBody.string()
                                        // The page always gets a single value: the response's
                                        // result field when it exists, otherwise an empty string.
                                        // Any error while reading or parsing is only printed and
                                        // the page gets no reply.
                                        if (TextUtils.isEmpty(responseStr)) {
                                            callback.onResult("")
                                        } else {
                                            val responseJson = JSONObject(responseStr)
                                            if (responseJson.has("result")) {
                                                callback.onResult(responseJson.opt("result"))
                                            } else {
                                                callback.onResult("")
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }.onFailure { e ->
                                if (loading) {
                                    hideLoading()
                                }
                                // On request failure the page gets no callback at all; the user
                                // only sees a toast if ExceptionHandler returns an error message.
                                ExceptionHandler.handleException(e).error?.let { toast(it) }
                            }
                        }
                    }
                }
            }
            "post" -> {
                val loading = param?.optBoolean("showLoading") ?: false
                param?.apply {
                    val url = optString("url")
                    url?.let {
                        val subParams = optJSONObject("param")
                        // The nested param object is sent as the JSON body; with no nested object
                        // the body is an empty string.
                        val requestBody = (subParams?.toString() ?: "")
                            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                        lifecycleScope.launch {
                            if (loading) {
                                showLoading()
                            }
                            // Unlike the GET path, checkUrl is applied here at call time, and no
                            // query string is added.
                            runCatching {
                                apiService.post(
                                    checkUrl(url),
                                    requestBody
                                )
                            }.onSuccess { responseBody ->
                                if (loading) {
                                    hideLoading()
                                }
                                if (callback != null) {
                                    try {
                                        val responseStr = responseBody.string()
                                        if (TextUtils.isEmpty(responseStr)) {
                                            callback.onResult("")
                                        } else {
                                            val responseJson = JSONObject(responseStr)
                                            if (responseJson.has("result")) {
                                                callback.onResult(responseJson.opt("result"))
                                            } else {
                                                callback.onResult("")
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }
                            }.onFailure { e ->
                                if (loading) {
                                    hideLoading()
                                }
                                ExceptionHandler.handleException(e).error?.let { toast(it) }
                            }
                        }
                    }
                }
            }
            "analytics" -> {
                // An event is sent only when param has a nested param object; its keys and raw
                // values become the event's attribute map.
                param?.run {
                    val eventId = optString("eventId")
                    val paramMap = this@run.optJSONObject("param")?.let {
                        val dataMap = HashMap<String, Any?>()
                        val keys = it.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            dataMap[key] = it.opt(key)
                        }
                        dataMap
                    }
                    paramMap?.let { CollectorUtils.onEvent(this@JsBridgeWebViewActivity, eventId, it) }
                }
            }
            "forward" -> {
                // type picks the target: native opens another screen by intent action, h5 opens a
                // new instance of this activity.
                var topage: String? = null
                var type: String? = null
                param?.run {
                    topage = optString("topage")
                    type = optString("type")
                }
                when (type) {
                    "native" -> {
                        try {
                            // The intent action is a fixed package prefix plus topage. Every entry
                            // of the data object is added as a String extra, and a missing target
                            // only prints the exception.
                            val processName = "com.zendabex.student.$topage"
                            val newIntent = Intent(processName)
                            param?.optJSONObject("data")?.let {
                                val keys = it.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    val value = it.optString(key)
                                    newIntent.putExtra(key, value)
                                }
                            }
                            startActivity(newIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    "h5" -> {
                        val intent = Intent(this@JsBridgeWebViewActivity, JsBridgeWebViewActivity::class.java)
                        // The new instance's getUrl falls back to this extra because its intent
                        // carries no data URI.
                        intent.putExtra("wvjb_topage", topage)
                        startActivity(intent)
                    }
                }

            }
            "statusBarHeight" -> {
                // Converts pixels to dp with rounding: 72 px at density 3.0 gives 24 + 0.5 = 24.5,
                // stored as 24. If the dimension is not found, getStatusHeight returns -1, which
                // becomes 0 here.
                val statusBarHeight = getStatusHeight()
                val density = resources.displayMetrics.density
                callback?.onResult(JSONObject().apply {
                    try {
                        this.put("height", (statusBarHeight / density + 0.5f).toInt())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                })
            }
            "showtip" -> {
                var type: String? = null
                var tipStr: String? = null
                param?.run {
                    type = optString("type")
                    tipStr = optString("tip")
                }
                // Dialogs cannot be shown on a destroyed activity, so late tips are dropped.
                if (!isDestroyed) {
                    when (type) {
                        "success" -> {
                            StatusDialogUtils.showSuccessToast(this, tipStr)
                        }
                        "error" -> {
                            StatusDialogUtils.showErrorToast(this, tipStr)
                        }
                        else -> tipStr?.let { toast(it) }
                    }
                }
            }
            "loading" -> {
                // A missing or false display flag hides the loading dialog.
                val display = param?.optBoolean("display") ?: false
                if (display) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            "shareReport" -> {
                CollectorUtils.onEvent(this@JsBridgeWebViewActivity, "click_share_report")
                // The isHomework extra picks between the homework and in-class share texts.
                val isHomework = intent.getBooleanExtra("isHomework", false)
                param?.run {
                    val talk = optString("talk")
                    // The share title is filled from the user's nickname and the course and lesson
                    // names from the launch intent. The description takes the page's talk text.
                    val title = getString(
                        if (isHomework) {
                            R.string.lesson_homework_report_share_title
                        } else {
                            R.string.lesson_onclass_report_share_title
                        },
                        UserCacheUtil.nickName, courseNameEn, lessonTitle
                    )
                    val descript = getString(
                        if (isHomework) {
                            R.string.lesson_homework_report_share_description
                        } else {
                            R.string.lesson_onclass_report_share_description
                        }, talk
                    )
                    // Shares the address this activity was opened with, not the page's current
                    // address after navigation.
                    showShareDialog(title, descript, getUrl())
                }
            }
            "pronunciationGuide" -> {
                param?.let {
                    // Gson maps the whole param object onto WordGuideBean. The dialog gets the
                    // bean as well only when it has an audio value.
                    gson.fromJson(it.toString(), WordGuideBean::class.java)
                }?.run {
                    if (TextUtils.isEmpty(audio)) {
                        DictionaryDialog(this@JsBridgeWebViewActivity, content).show()
                    } else {
                        DictionaryDialog(this@JsBridgeWebViewActivity, content, this).show()
                    }
                }
            }
        }
    }

    /**
     * Flips the requested orientation each time it is called. It is called both when video enters
     * and when it leaves fullscreen, so the screen turns to landscape and then back to portrait.
     */
    private fun fullScreen() {
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Keeps the window fullscreen in landscape and non-fullscreen in portrait. One flag is cleared
     * before the other is set so the two never clash.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }

    /**
     * With no page address there is nothing to show, so the activity backs out instead of loading
     * a blank page.
     */
    private fun loadUrl(url: String) {
        if (TextUtils.isEmpty(url)) {
            onBackPressed()
        } else {
            binding.webView.loadUrl(url)
        }
    }

    /**
     * Replaces the stored intent so later getUrl and extra reads see the new one; the page itself
     * is not reloaded here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.intent = intent
    }

    /**
     * The intent's data URI takes priority over the wvjb_topage extra.
     */
    private fun getUrl(): String {
        val uri = intent.data
        val url =
            uri?.toString() ?: intent.getStringExtra("wvjb_topage")
        val checkUrl = checkUrl(url)
        Timber.d(checkUrl)
        return checkUrl
    }

    /**
     * Absolute http(s) URLs pass through unchanged. A path starting with / is appended to the base
     * host directly, and any other path gets a separator first. For example, lesson/1 becomes the
     * base host, then /, then lesson/1.
     */
    private fun checkUrl(url: String): String {
        return when {
            url.startsWith("http") || url.startsWith("https") -> {
                url
            }
            url.startsWith("/") -> {
                "https://app.example:9902$url"
            }
            else -> {
                "https://app.example:9902${File.separator}$url"
            }
        }
    }

    /**
     * Back is handled in order: leave fullscreen video, then go back in web history, then close
     * the activity.
     */
    override fun onBackPressed() {
        if (binding.videoContainer.visibility == View.VISIBLE && mCustomViewCallback != null) {
            // Returning control through WebView's callback lets WebView end the custom view, which
            // brings the page back. The field is cleared so the next back press skips this branch.
            mCustomViewCallback?.onCustomViewHidden()
            mCustomViewCallback = null
        } else if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; the WebView must not be used after this call.
        binding.webView.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results from the apps used for sharing back to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Offers only platforms whose apps are installed. QQ being installed adds both QQ and QZone,
     * and with none installed the user only gets a toast.
     */
    private fun showShareDialog(title: String, description: String, url: String) {
        val platformList = ArrayList<SHARE_MEDIA>()
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            platformList.add(SHARE_MEDIA.QQ)
            platformList.add(SHARE_MEDIA.QZONE)
        }
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            platformList.add(SHARE_MEDIA.WEIXIN)
        }
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            platformList.add(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        if (platformList.isEmpty()) {
            toast(getString(R.string.no_share_platform))
        } else {
            ShareAction(this)
                .withText(title)
                .setDisplayList(*platformList.toTypedArray<SHARE_MEDIA>())
                .withMedia(
                    UMWeb(
                        url,
                        title,
                        description,
                        UMImage(this, R.mipmap.ic_share_report)
                    )
                )
                .setCallback(object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {

                    }

                    // On a successful share, shows a toast and also calls ShareReportHelper.action
                    // for this activity.
                    override fun onResult(share_media: SHARE_MEDIA) {
                        toast(getString(R.string.share_success))
                        ShareReportHelper.action(this@JsBridgeWebViewActivity)
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        toast(getString(R.string.share_error))
                        throwable.printStackTrace()
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        toast(getString(R.string.share_cancel))
                    }
                })
                .open()
        }
    }

    /**
     * Looks up the system status bar height by resource name. Returns the size in pixels, or -1
     * when the resource is not found.
     */
    private fun getStatusHeight(): Int {
        var statusHeight = -1
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusHeight
    }

    /**
     * Reuses one dialog instance, creating it on first use.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }
        loadingDialog!!.show(supportFragmentManager)
    }

    /**
     * Does nothing if showLoading was never called.
     */
    private fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Moves fullscreen video out of the web view into videoContainer and back again, and keeps the
     * callback that onBackPressed needs.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        var mCallback: CustomViewCallback? = null

        /**
         * Hides the web view and shows the video view in the container. The callback is stored in
         * the activity field so a back press can end the video.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            fullScreen()
            binding.webView.visibility = View.GONE
            binding.videoContainer.visibility = View.VISIBLE
            binding.videoContainer.addView(view)
            mCallback = callback
            mCustomViewCallback = callback
            super.onShowCustomView(view, callback)
        }

        /**
         * Restores the web view and empties the container so the old video view is not kept.
         * fullScreen flips the orientation back.
         */
        override fun onHideCustomView() {
            fullScreen()
            binding.webView.visibility = View.VISIBLE
            binding.videoContainer.visibility = View.GONE
            binding.videoContainer.removeAllViews()
            super.onHideCustomView()
        }
    }
}
