/*
 * Shows one course good: a price bar built from the parcelable "good" extra, above its info_url
 * loaded in a web view. onCreate fills in the name and the prices, formatted with
 * AmountUtils.fen2Yuan, and sets the buy button's state. It then calls initWebView, which wires up
 * the web view, the progress bar and a tap-to-retry hint. Back presses walk the web history before
 * leaving, and onDestroy detaches and destroys the web view.
 */
package com.zendabex.student.ai.view.ui.course

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityWebCourseDetailBinding
import com.zendabex.student.ai.model.CourseGoodResp
import com.zendabex.student.ai.mvp.utils.AmountUtils
import com.zendabex.student.ai.view.base.BaseActivity
import java.text.MessageFormat

/**
 * A course good's page: its info_url in a web view above a bar with the name, the price and the
 * buy button, which leads to CoursePaymentActivity. Needs the good under the "good" extra.
 */
class CourseDetailActivity : BaseActivity() {

    private val binding: ActivityWebCourseDetailBinding by binding(R.layout.activity_web_course_detail)

    /**
     * Read once, on first access, and null when the extra is missing.
     */
    private val courseGood: CourseGoodResp? by lazy { intent?.getParcelableExtra<CourseGoodResp>("good") }

    private var mWebView: WebView? = null
    private var mProgressBar: ProgressBar? = null
    private var mTvHint: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val good = courseGood
        // Without a good there is nothing to show or buy.
        if (good == null) {
            finish()
            return
        }
        findViewById<View>(R.id.iv_toolbar_back)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_toolbar_title)?.let {
            if (!TextUtils.isEmpty(good.name)) it.text = good.name
        }

        binding.goodName.text = good.name
        // MessageFormat puts the formatted amount after the currency sign.
        binding.goodPrice.text = MessageFormat.format("￥{0}", AmountUtils.fen2Yuan(good.price))
        // The original price shows struck through, and only when it is set and differs from the
        // sale price.
        if (good.origin_price != 0L && good.origin_price != good.price) {
            binding.goodOriginPrice.visibility = View.VISIBLE
            // The OR adds strike-through while keeping the flags the view already has.
            binding.goodOriginPrice.paintFlags = binding.goodOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.goodOriginPrice.text =
                getString(R.string.course_good_origin_price, AmountUtils.fen2Yuan(good.origin_price))
        } else {
            binding.goodOriginPrice.visibility = View.GONE
        }

        // A good that cannot be bought is relabelled and disabled. A disabled button receives no
        // clicks, so the listener below never runs for it.
        if (good.can_buy) {
            binding.buy.isEnabled = true
            binding.buy.alpha = 1f
        } else {
            binding.buy.text = "已购买"
            binding.buy.isEnabled = false
            binding.buy.alpha = 0.5f
        }
        binding.buy.setOnClickListener {
            val payIntent = Intent(this, CoursePaymentActivity::class.java)
            // The good is passed on under the same "good" key this screen reads.
            payIntent.putExtra("good", good)
            startActivity(payIntent)
        }

        initWebView(good.info_url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String?) {
        // These views are looked up by id on the content view, not through the binding.
        mWebView = findViewById(R.id.web_view)
        mProgressBar = findViewById(R.id.progress_bar)
        mTvHint = findViewById(R.id.tv_hint)

        // The hint doubles as a retry button: it hides itself, shows the web view again and
        // reloads.
        mTvHint?.setOnClickListener {
            mTvHint?.visibility = View.INVISIBLE
            mWebView?.visibility = View.VISIBLE
            mWebView?.reload()
        }

        // Wide viewport with overview mode scales the page to fit the screen width.
        mWebView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
        }
        mWebView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links stay inside this page instead of opening a browser.
                view.loadUrl(url)
                // True tells the WebView that the load was already started here.
                return true
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // The failed page is hidden behind the hint until the user taps it to retry.
                mWebView?.visibility = View.INVISIBLE
                mTvHint?.visibility = View.VISIBLE
            }
        }
        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Example: at 60 the bar is visible at 60. At 100 it is hidden.
                mProgressBar?.visibility = if (newProgress == 100) View.INVISIBLE else View.VISIBLE
                mProgressBar?.progress = newProgress
            }
        }

        // A good without a detail page shows only its price bar.
        if (TextUtils.isEmpty(url)) {
            // Nothing loads, so no progress callback would ever hide the bar.
            mProgressBar?.visibility = View.INVISIBLE
        } else {
            mWebView?.loadUrl(url!!)
        }
    }

    override fun onBackPressed() {
        // Each back press pops one page of web history until none is left, and only then leaves
        // the screen.
        if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mWebView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            // The view is removed from its parent before it is destroyed.
            it.destroy()
        }
        // Cleared so a later back press falls through to the default behaviour.
        mWebView = null
        super.onDestroy()
    }
}
