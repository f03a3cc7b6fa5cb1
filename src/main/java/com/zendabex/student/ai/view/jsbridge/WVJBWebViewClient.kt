/*
 * Routes a bridged web view's navigation and load events into WVJBWebView, and lays an optional
 * error view over it. Bridge-signal URLs reach handleBridgeUrl from two places. Navigations arrive
 * through shouldOverrideUrlLoading, and subresource loads through shouldInterceptRequest, where
 * the handling is posted to the view. Every other URL returns false, so the WebView loads it in
 * place. The mainFrameError flag carries state across one load: onPageStarted clears it, a
 * main-frame error sets it and shows the error view, and onPageFinished hides the error view only
 * if the flag stayed clear, then injects the bridge.
 */
package com.zendabex.student.ai.view.jsbridge

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream

/**
 * The web view client of the bridged web view. It tells the WVJBWebView when a page starts and
 * finishes (the bridge is injected then), answers the page's bridge signals (loads of
 * https://__bridge_loaded__ and the like) itself, and keeps the links inside the view.
 *
 * With an [errorView], a page that fails to load is covered by it (laid over the web view in
 * the web view's parent); it goes away when a later load of the page succeeds.
 */
open class WVJBWebViewClient @JvmOverloads constructor(private val errorView: View? = null) : WebViewClient() {

    /**
     * onPageFinished also fires after a failed load, so this flag is what keeps the error view up
     * in that case.
     */
    private var mainFrameError = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return overrideUrl(view, request.url.toString())
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return overrideUrl(view, url)
    }

    /**
     * Bridge signals are handled here; every other link opens in this view.
     */
    private fun overrideUrl(view: WebView, url: String?): Boolean {
        // Any other WebView gets null here, so none of its URLs count as bridge signals and all of
        // them load normally.
        val bridge = view as? WVJBWebView
        if (bridge != null && bridge.isBridgeUrl(url)) {
            bridge.handleBridgeUrl(url!!)
            return true
        }
        // Returning false lets the WebView load the URL itself, so links stay in this view.
        return false
    }

    /**
     * The signal iframe's load never reaches shouldOverrideUrlLoading, so it is caught here (on
     * a WebView thread) and answered with an empty page.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        val bridge = view as? WVJBWebView
        if (bridge != null && bridge.isBridgeUrl(url)) {
            // This callback runs off the UI thread, so the handling is posted to the view. The
            // empty response goes back at once without waiting for it.
            bridge.post { bridge.handleBridgeUrl(url) }
            // A zero-length response answers the signal request without it going out to the
            // network.
            return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
        }
        // The base client returns null, which lets every other request load as usual.
        return super.shouldInterceptRequest(view, request)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Cleared at every start so an error from the previous page cannot keep the error view
        // shown. Example: a failed load sets the flag, then a reload starts, clears it, finishes
        // and hides the view.
        mainFrameError = false
        (view as? WVJBWebView)?.onBridgePageStarted()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (!mainFrameError) {
            hideErrorView(view)
        }
        (view as? WVJBWebView)?.injectBridge()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // A failing image or iframe leaves the page usable. (super is not called: it would
        // report a main frame error a second time through the old form below.)
        if (request.isForMainFrame) {
            onMainFrameError(view)
        }
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        // Called for the main frame only, and only before Android 6 (the request form above
        // replaces it after that).
        onMainFrameError(view)
    }

    private fun onMainFrameError(view: WebView) {
        mainFrameError = true
        showErrorView(view)
    }

    private fun showErrorView(view: WebView) {
        // Without an error view, errors only set the flag.
        val error = errorView ?: return
        // An overlay needs a parent ViewGroup, so a web view that is not attached shows nothing.
        val parent = view.parent as? ViewGroup ?: return
        // A view can have only one parent, so an error view held elsewhere is detached before it
        // is added. Once it has been added, later errors only make it visible.
        if (error.parent !== parent) {
            (error.parent as? ViewGroup)?.removeView(error)
            // Index plus one puts it right after the web view in drawing order, so it draws on top
            // and fills the parent.
            parent.addView(error, parent.indexOfChild(view) + 1,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        error.visibility = View.VISIBLE
    }

    private fun hideErrorView(view: WebView) {
        val error = errorView ?: return
        // An error view that was never added beside this web view is left untouched.
        if (error.parent === view.parent) {
            error.visibility = View.GONE
        }
    }
}
