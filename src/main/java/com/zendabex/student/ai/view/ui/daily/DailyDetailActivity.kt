/*
 * Shows one web page from a URL in an embedded WebView, with a share button, a one-time share
 * hint, a fading progress bar and a tap-to-retry hint on load errors. onCreate reads the title and
 * URL from the intent, starts the hint coroutine and calls initWebView, which finds the child
 * views, sets up the WebView and its two clients, and then loads the URL or finishes. Fullscreen
 * video moves the page's custom view into videoContainer and flips the orientation, and
 * onConfigurationChanged sets the window flags to match. Back handling and onDestroy rely on the
 * shared fields mWebView and mCustomViewCallback.
 */
package com.zendabex.student.ai.view.ui.daily

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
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

import androidx.lifecycle.lifecycleScope

import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityDailyDetailBinding
import com.zendabex.student.ai.utils.CommonCacheUtil
import com.zendabex.student.ai.utils.ShareReportHelper
import com.zendabex.student.ai.view.base.BaseActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DailyDetailActivity : BaseActivity() {

    /**
     * Set once in initWebView and set to null in clearWebViewResource, so every later use goes
     * through safe calls.
     */
    private var mWebView: WebView? = null
    private var mProgressBar: ProgressBar? = null
    private var mTitle: String? = null
    private var mUrl: String? = null
    private var mTvHint: TextView? = null
    /**
     * Set when a custom view is shown and cleared only by onBackPressed, which uses it to leave
     * fullscreen video.
     */
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null

    private val binding: ActivityDailyDetailBinding by binding(R.layout.activity_daily_detail)

    companion object {
        // The extra keys "Title" and "Url" must match the keys onCreate reads, or the activity
        // finishes because it has no URL.
        fun buildIntent(context: Context, title: String, url: String): Intent {
            return Intent(context, DailyDetailActivity::class.java)
                .putExtra("Title", title)
                .putExtra("Url", url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTitle = intent.getStringExtra("Title")
        mUrl = intent.getStringExtra("Url")

        // A null or empty title leaves the toolbar text that the layout already has.
        if (!TextUtils.isEmpty(mTitle)) {
            binding.toolbarTitle.text = mTitle
        }

        binding.btnShare.setOnClickListener {
            showShareDialog()
        }

        initWebView()

        // Runs in lifecycleScope, so it is cancelled with the activity. If the activity is
        // destroyed during the 3000 ms wait, the flag is never set and the hint shows again on the
        // next visit.
        lifecycleScope.launch {
            delay(200)
            // Once the flag is true, the hint is skipped on every later visit.
            if (CommonCacheUtil.isShowDailyShareHint) {
                return@launch
            }

            binding.shareHint.visibility = View.VISIBLE

            delay(3000)

            binding.shareHint.visibility = View.GONE

            CommonCacheUtil.isShowDailyShareHint = true
        }
    }

    /**
     * The web view, progress bar and hint are looked up inside webViewRoot, not through the
     * binding, and they are stored in fields for the callbacks below.
     */
    private fun initWebView() {
        binding.webViewRoot.let {
            it.findViewById<WebView>(R.id.web_view).let {
                mWebView = it
            }

            it.findViewById<ProgressBar>(R.id.progress_bar).let {
                mProgressBar = it
            }

            it.findViewById<TextView>(R.id.tv_hint).let {
                mTvHint = it
                // Tapping the error hint retries: it swaps the hint back for the WebView and
                // reloads the page.
                mTvHint?.setOnClickListener {
                    mTvHint?.visibility = View.INVISIBLE
                    mWebView?.visibility = View.VISIBLE
                    mWebView?.reload()
                }
            }
        }
        mWebView?.run {
            settings?.let {
                //支持js
                it.javaScriptEnabled = true
                it.domStorageEnabled = true
                //设置自动保存密码
                it.savePassword = false
                it.useWideViewPort = true //支持viewport
                it.loadWithOverviewMode = true // 缩放至屏幕的大小
                it.loadsImagesAutomatically = true //支持自动加载图片
            }
        }

        mWebView?.run {
            setWebViewClient(object : WebViewClient() {
                // Returning true after loading the URL keeps every link the page follows inside
                // this WebView instead of handing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    //在webview中打开
                    view.loadUrl(url)
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {}

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    super.onReceivedSslError(view, handler, error)
                }

                // On a load error the page is hidden and the hint is shown in its place, so the
                // tap handler above can retry.
                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    mWebView?.visibility = View.INVISIBLE
                    mTvHint?.visibility = View.VISIBLE
                }
            })
        }

        mWebView?.run {
            setWebChromeClient(object : WebChromeClient() {

                var mCallback: CustomViewCallback? = null

                // Any value below 100 makes the bar visible again, and 100 starts the fade. For
                // example, 40 shows the bar at 40, and 100 sets it to 100 and fades it out over
                // 1000 ms.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    if (newProgress == 100) {
                        hideProgressWithAnim(mProgressBar)
                    } else {
                        mProgressBar?.visibility = View.VISIBLE
                    }
                    mProgressBar?.progress = newProgress
                }

                override fun onReceivedTitle(view: WebView, title: String) {}

                // The page's fullscreen view replaces the WebView inside videoContainer. The
                // callback is kept so that Back can end fullscreen.
                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    //开启横屏
                    fullScreen()
                    mWebView?.visibility = View.GONE
                    binding.videoContainer.visibility = View.VISIBLE
                    binding.videoContainer.addView(view)
                    mCallback = callback
                    mCustomViewCallback = callback
                    super.onShowCustomView(view, callback)
                }

                override fun onHideCustomView() {
                    //开启竖屏
                    fullScreen()
                    mWebView?.visibility = View.VISIBLE
                    binding.videoContainer.visibility = View.GONE
                    binding.videoContainer.removeAllViews()
                    super.onHideCustomView()
                }
            })
        }

        // A null or empty URL closes the activity at once.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.loadUrl(mUrl)
        } else {
            finish()
        }
    }

    /**
     * Portrait asks for landscape, and any other orientation asks for portrait. Calling it twice
     * therefore returns to the starting orientation.
     */
    private fun fullScreen() {
        requestedOrientation = if (resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The alpha animation does not keep its end state, so the bar is set to INVISIBLE when it
     * ends. Otherwise the bar would pop back to full opacity.
     */
    private fun hideProgressWithAnim(progressBar: View?) {
        val animationSet = AnimationSet(this, null)

        val alphaAnim = AlphaAnimation(1f, 0f).apply {
            duration = 1000
        }

        animationSet.addAnimation(alphaAnim)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                progressBar?.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })

        progressBar?.startAnimation(animationSet)
    }

    /**
     * Only installed share targets are offered, and the first check adds two entries for one
     * installed app.
     */
    private fun showShareDialog() {
        val platforms = arrayListOf<SHARE_MEDIA>()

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

        // When none of the checked apps is installed, a toast is shown and no share panel opens.
        if (platforms.size == 0) {
            toast(getString(R.string.no_share_platform))
            return
        }

        // Shares the page as a web link, using the title as both title and description and an
        // image built from the page URL.
        ShareAction(this)
            .withText(mTitle)
            .setDisplayList(*platforms.toTypedArray())
            .withMedia(
                UMWeb(
                    mUrl, mTitle, mTitle,
                    UMImage(this, mUrl)
                )
            )
            .setCallback(object : UMShareListener {
                override fun onStart(share_media: SHARE_MEDIA) {
                }

                // Only a successful share is reported through ShareReportHelper.
                override fun onResult(share_media: SHARE_MEDIA) {
                    toast(getString(R.string.share_success))
                    ShareReportHelper.action(this@DailyDetailActivity)
                }

                override fun onCancel(share_media: SHARE_MEDIA) {
                    toast(getString(R.string.share_cancel))
                }

                override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                    toast(getString(R.string.share_error))
                    throwable.printStackTrace()
                }

            })
            .open()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the share SDK so it can deliver the callbacks above after
        // the external app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the status bar with FLAG_FULLSCREEN and portrait restores it. Each
        // branch clears the opposite flag first so that only one of the two is active.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * Back first leaves a fullscreen video, then steps through WebView history, and leaves the
     * activity only when there is no page to go back to.
     */
    override fun onBackPressed() {
        // Both checks must hold. Calling onCustomViewHidden tells the WebView to end fullscreen,
        // and clearing the field lets the next Back press go to page history.
        if (binding.videoContainer.visibility == View.VISIBLE && mCustomViewCallback != null) {
            mCustomViewCallback?.onCustomViewHidden()
            mCustomViewCallback = null
        } else if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the WebView is torn down while the activity's views are
        // still attached.
        clearWebViewResource()
        super.onDestroy()
    }

    /**
     * Detaches the WebView from its parent before destroying it, and the cast expects that parent
     * to be a ViewGroup. Nulling the field makes any later safe call do nothing.
     */
    private fun clearWebViewResource() {
        mWebView?.let {
            it.removeAllViews();
            var parent = it.getParent();
            (parent as ViewGroup).removeView(it);
            it.tag = null;
            it.clearHistory()
            it.destroy()
            mWebView = null
        }
    }
}
