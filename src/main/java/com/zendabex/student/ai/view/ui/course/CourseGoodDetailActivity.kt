/*
 * Shows the page named by the "infoUrl" extra in a web view, with a progress bar and a
 * tap-to-retry hint, all found inside webLayout. The toolbar title follows the page's own title as
 * it arrives. Back presses walk the web history first, and onDestroy detaches and destroys the web
 * view.
 */
package com.zendabex.student.ai.view.ui.course

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityCourseGoodDetailBinding
import com.zendabex.student.ai.view.base.BaseActivity

/**
 * The goods' information page opened from the payment page: the "infoUrl" extra shown in the web
 * view inside webLayout. Closes at once when no URL is given.
 */
class CourseGoodDetailActivity : BaseActivity() {

    private val binding: ActivityCourseGoodDetailBinding by binding(R.layout.activity_course_good_detail)

    /**
     * Read once, on first access. It is null when the extra is missing, which closes the screen.
     */
    private val infoUrl: String? by lazy { intent?.getStringExtra("infoUrl") }

    private var mWebView: WebView? = null
    private var mProgressBar: ProgressBar? = null
    private var mTvHint: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.iv_toolbar_back)?.setOnClickListener {
            onBackPressed()
        }
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // These three views are searched for only inside binding.webLayout.
        mWebView = binding.webLayout.findViewById(R.id.web_view)
        mProgressBar = binding.webLayout.findViewById(R.id.progress_bar)
        mTvHint = binding.webLayout.findViewById(R.id.tv_hint)

        mTvHint?.setOnClickListener {
            // Here the hint collapses to GONE when tapped, but the error callback shows it again.
            mTvHint?.visibility = View.GONE
            mWebView?.visibility = View.VISIBLE
            mWebView?.reload()
        }

        mWebView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
        }
        mWebView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links load in this same view, and true marks them as already handled.
                view.loadUrl(url)
                return true
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // Hides the failed page and shows the hint, whose tap reloads.
                mWebView?.visibility = View.INVISIBLE
                mTvHint?.visibility = View.VISIBLE
            }
        }
        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Hidden exactly at 100, visible at every lower value.
                mProgressBar?.visibility = if (newProgress == 100) View.INVISIBLE else View.VISIBLE
                mProgressBar?.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // The page's own title replaces the default one.
                if (!TextUtils.isEmpty(title)) {
                    findViewById<TextView>(R.id.tv_toolbar_title)?.text = title
                }
            }
        }

        if (TextUtils.isEmpty(infoUrl)) {
            // The web view has already been configured by this point, but it never loads anything
            // before the screen closes.
            finish()
        } else {
            // The !! holds because the empty check above ruled out null.
            mWebView?.loadUrl(infoUrl!!)
        }
    }

    override fun onBackPressed() {
        if (mWebView != null && mWebView!!.canGoBack()) {
            // Goes back one page at a time, leaving the screen only when there is no history.
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mWebView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        // Cleared so later back presses skip the destroyed view.
        mWebView = null
        super.onDestroy()
    }
}
