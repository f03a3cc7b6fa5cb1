/*
 * Shows a web page inside the app, taking the page address, toolbar title, title alignment and
 * share options from the launching intent. initView sets up the toolbar from those extras.
 * initWebView then wires the WebView, its progress bar and its error hint, and loads the address,
 * or closes the activity if there is none. The WebView clients write back into shared state: the
 * page title fills mTitle when no title extra was given, and a fullscreen view stores its callback
 * so back can leave fullscreen. Sharing reuses mTitle, the address and the description and
 * thumbnail extras, and onDestroy tears the WebView down.
 */
package com.zendabex.student.ai.view.ui.common

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView


import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityWebBinding
import com.zendabex.student.ai.utils.ShareReportHelper
import com.zendabex.student.ai.view.base.BaseActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import java.io.File

import timber.log.Timber

class WebActivity : BaseActivity(){

    /**
     * Intent extra keys a caller sets when starting this activity; only EXTRA_URL is required,
     * since an empty one closes the activity at once.
     */
    companion object {
        //URL标题
        const val EXTRA_TITLE = "EXTRA_URL_TITLE"
        //URL地址
        const val EXTRA_URL = "EXTRA_URL"
        //是否展示分享，默认不展示 Boolean
        const val EXTRA_SHOW_SHARE = "EXTRA_SHOW_SHARE"
        //标题居中显示，默认居左 Int
        const val EXTRA_TITLE_GRAVITY = "EXTRA_TITLE_GRAVITY"
        //分享缩略图 String
        const val EXTRA_THUMB = "EXTRA_THUMB"
        //分享标题描述 String
        const val EXTRA_DESC = "EXTRA_DESC"
    }

    private val binding : ActivityWebBinding by binding(R.layout.activity_web)

    private var mWebView: WebView? = null
    private var mProgressBar: ProgressBar? = null
    /**
     * Starts as the title extra and is replaced by the page's own title only when that extra is
     * empty; it becomes the share text and share title.
     */
    private var mTitle: String? = null    //标题
    private var mTvHint: TextView? = null
    /**
     * Set while a page's fullscreen view is shown, so onBackPressed can ask the page to leave
     * fullscreen before it navigates back.
     */
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initWebView()
    }

    private fun initView() {
        mTitle = intent.getStringExtra(EXTRA_TITLE)
        if (!TextUtils.isEmpty(mTitle)) {
            binding.toolbarTitle.text = mTitle
        }
        // Defaults to Gravity.START, so the title stays left-aligned unless the caller passes a
        // value such as Gravity.CENTER.
        binding.toolbarTitle.gravity = intent.getIntExtra(EXTRA_TITLE_GRAVITY, Gravity.START)
        if (intent.getBooleanExtra(EXTRA_SHOW_SHARE, false)) {
            binding.toolbarShare.visibility = View.VISIBLE
            binding.toolbarShare.isEnabled = true
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar so the title does
            // not shift; disabling also blocks clicks.
            binding.toolbarShare.visibility = View.INVISIBLE
            binding.toolbarShare.isEnabled = false
        }

        binding.toolbarShare.setOnClickListener {
            showShareDialog()
        }
        // The toolbar arrow goes through onBackPressed, so it follows the same fullscreen and
        // history steps as the system back key.
        binding.toolbarBack.setOnClickListener {
            onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        mWebView = binding.webViewRoot.findViewById(R.id.web_view)
        mProgressBar = binding.webViewRoot.findViewById(R.id.progress_bar)
        mTvHint = binding.webViewRoot.findViewById(R.id.tv_hint)

        // Tapping the error hint retries: it hides the hint, shows the WebView again and reloads
        // the page that failed.
        mTvHint?.setOnClickListener {
            mTvHint?.visibility = View.INVISIBLE
            mWebView?.visibility = View.VISIBLE
            mWebView?.reload()
        }


        // Scripts and DOM storage are on for pages that need them; the wide viewport and overview
        // mode together fit the page to the screen width.
        mWebView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            savePassword = false
            useWideViewPort = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
        }

        mWebView?.run {
            this.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Loading every link in this same WebView keeps navigation inside the activity
                    // and builds the history that onBackPressed steps through.
                    view.loadUrl(url)
                    return true                     //消费该事件(true), 否则会调起外部浏览器
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    // Keeps the default handling, which cancels the load when the certificate
                    // check fails.
                    super.onReceivedSslError(view, handler, error)
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // On a load error the page is swapped for the tap-to-retry hint.
                    mWebView?.visibility = View.INVISIBLE
                    mTvHint?.visibility = View.VISIBLE
                }

                override fun onPageFinished(
                    view: WebView,
                    url: String
                ) {
                }
            }

            this.webChromeClient = object : WebChromeClient() {

                var mCallback: CustomViewCallback? = null

                // A page asking for fullscreen, usually a video, gets the screen rotated, the
                // WebView hidden and its own view placed in videoContainer; the callback is kept
                // so back can end fullscreen.
                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    fullScreen()
                    mWebView?.visibility = View.GONE
                    binding.videoContainer.visibility = View.VISIBLE
                    binding.videoContainer.addView(view)
                    mCallback = callback
                    mCustomViewCallback = callback
                    super.onShowCustomView(view, callback)
                }

                override fun onHideCustomView() {
                    // fullScreen flips the orientation each time, so showing goes portrait to
                    // landscape and this call turns it back to portrait.
                    fullScreen()
                    mWebView?.visibility = View.VISIBLE
                    binding.videoContainer.visibility = View.GONE
                    binding.videoContainer.removeAllViews()
                    super.onHideCustomView()
                }

                override fun onProgressChanged(
                    view: WebView,
                    newProgress: Int
                ) {
                    // At 100 the bar fades out over a second; any lower value makes it visible
                    // again, such as when a new page starts loading.
                    if (newProgress == 100) {
                        hideProgressWithAnim(mProgressBar)
                    } else {
                        mProgressBar?.visibility = View.VISIBLE
                    }
                    mProgressBar?.progress = newProgress
                }

                override fun onReceivedTitle(
                    view: WebView,
                    title: String
                ) {
                    Timber.d(title)
                    // Checks the extra, not mTitle, because mTitle is overwritten by the first
                    // page title; with no extra, every new page title updates the toolbar.
                    if (TextUtils.isEmpty(intent.getStringExtra(EXTRA_TITLE))) {
                        mTitle = title
                        binding.toolbarTitle.text = title
                    }
                }
            }
        }

        // Without a usable URL extra nothing is loaded and the activity finishes immediately.
        if (!TextUtils.isEmpty(getExtraUrl())) {
            mWebView?.loadUrl(getExtraUrl())
        } else {
            finish()
        }
    }

    /**
     * Returns null for a missing or empty extra, otherwise the address after checkUrl has made it
     * absolute.
     */
    private fun getExtraUrl(): String? {
        val url = intent.getStringExtra(EXTRA_URL)
        return if (TextUtils.isEmpty(url)) {
            null
        } else {
            val newUrl = checkUrl(url!!)
            Timber.d(newUrl)
            newUrl
        }
    }

    /**
     * 检查URL
     */
    private fun checkUrl(url: String): String? {
        var url = url
        // Anything not starting with "http" is taken as a path on a fixed portal host: a leading
        // slash is joined directly, otherwise a separator is added, so "news/1" and "/news/1" give
        // the same address.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = if (url.startsWith("/")) {
                "https://portal.example:9902" + url
            } else {
                "https://portal.example:9902" + File.separator + url
            }
        }
        return url
    }

    /**
     * 全屏设置
     */
    private fun fullScreen(){
        // Requests the opposite of the current orientation, so the same call serves both entering
        // and leaving fullscreen.
        if (resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun hideProgressWithAnim(progressBar: View?) {
        // An alpha fade alone does not keep the view hidden after it ends, so the listener sets
        // the bar INVISIBLE when the one-second fade finishes.
        val animationSet = AnimationSet(this, null)
        val alphaAnimation =
            AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 1000
        animationSet.addAnimation(alphaAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                progressBar?.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        progressBar?.startAnimation(animationSet)
    }

    private fun showShareDialog() {
        //先判断已安装的客户端
        val platforms = mutableListOf<SHARE_MEDIA>()
        // Only targets whose apps are installed are offered; the first check adds two targets for
        // the same app.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            platforms.add(SHARE_MEDIA.QQ)
            platforms.add(SHARE_MEDIA.QZONE)
        }
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            platforms.add(SHARE_MEDIA.WEIXIN)
        }
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        // With no installed target, a toast explains why and the share panel is never opened.
        if (platforms.size == 0) {
            toast(getString(R.string.no_share_platform))
            return
        }
        val thumb = intent.getStringExtra(EXTRA_THUMB)
        ShareAction(this)
            .withText(mTitle)
            .setDisplayList(*platforms.toTypedArray())
            .withMedia(
                UMWeb(
                    getExtraUrl(),
                    mTitle,
                    intent.getStringExtra(EXTRA_DESC),
                    UMImage(this, if (TextUtils.isEmpty(thumb)) getExtraUrl() else thumb)  //缩略图
                )
            )
            .setCallback(object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {}
                override fun onResult(share_media: SHARE_MEDIA) {
                    toast(getString(R.string.share_success))
                    // A successful share also passes this activity to ShareReportHelper.action.
                    ShareReportHelper.action(this@WebActivity)
                }

                override fun onError(
                    share_media: SHARE_MEDIA,
                    throwable: Throwable
                ) {
                    toast(getString(R.string.share_error))
                    throwable.printStackTrace()
                }

                override fun onCancel(share_media: SHARE_MEDIA) {
                    toast(getString(R.string.share_cancel))
                }
            })
            .open()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share SDK so it can deliver the share apps' outcomes to the
        // listener in showShareDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape, as entered for fullscreen video, hides the status bar; portrait restores it.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            else -> {
            }
        }
    }




    /**
     * Back first leaves a fullscreen video, then steps through the WebView history, and leaves the
     * activity only when there is no page to go back to.
     */
    override fun onBackPressed() {
        if (binding.videoContainer.visibility == View.VISIBLE && mCustomViewCallback != null) {
            // Asks the page to leave fullscreen; the layout and orientation are restored in
            // onHideCustomView. Clearing the field stops a second back press from calling it
            // again.
            mCustomViewCallback?.onCustomViewHidden()
            mCustomViewCallback = null
        } else if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is released before super.onDestroy.
        clearWebViewResource()
        super.onDestroy()
    }

    //释放WebView资源
    private fun clearWebViewResource() {
        if (mWebView != null) {                             //释放资源
            mWebView!!.removeAllViews()
            // Detaches the WebView from its parent before destroying it. Setting the field to null
            // afterwards turns any late callback's safe calls on mWebView into no-ops.
            val parent = mWebView!!.parent
            (parent as ViewGroup).removeView(mWebView)
            mWebView!!.tag = null
            mWebView!!.clearHistory()
            mWebView!!.destroy()
            mWebView = null
        }
    }
}
