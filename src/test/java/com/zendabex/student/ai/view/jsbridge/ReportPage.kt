/*
 * Drives a JsBridgeWebViewActivity in a test where no page script runs. open builds the activity
 * and fires the web view client's page-started and page-finished callbacks by hand for the URL the
 * view last loaded. call then posts a bridge message straight into the object the view registered
 * as WVJBInterface. When an answer is wanted, it polls the last script the view evaluated until it
 * carries a reply whose responseId matches the id that call generated.
 */
package com.zendabex.student.ai.view.jsbridge

import android.content.Intent
import com.zendabex.student.ai.R
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.AppDriver

/**
 * A page in the bridged web view. Robolectric's WebView runs no JavaScript: each page call reaches
 * the app as the page's bridge sends it, through the view's WVJBInterface, and the answers are read
 * from the script the view hands to the page.
 */
object ReportPage {
    /** The page that [intent] opens, after it has loaded. */
    fun open(intent: Intent): JsBridgeWebViewActivity {
        val activity = Robolectric.buildActivity(JsBridgeWebViewActivity::class.java, intent).setup().get()
        val web = web(activity)
        // Both callbacks get the view's own last loaded URL, started before finished, so the view
        // goes through one full page load.
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        return activity
    }

    fun web(activity: JsBridgeWebViewActivity) = activity.findViewById<WVJBWebView>(R.id.webView)

    /**
     * Shared by every call in the process and never reset, so ids run cb_1, cb_2, … and an answer
     * to an earlier call can never match a later one.
     */
    private var calls = 0

    /** The page's bridge call {tagname, param}; with [answer], waits for the answer handed back to the page. */
    fun call(activity: JsBridgeWebViewActivity, tagname: String, param: String = "{}", answer: Boolean = false): Any? {
        val id = "cb_${++calls}"
        val bridge = shadowOf(web(activity)).getJavascriptInterface("WVJBInterface") as WVJBWebView.BridgeInterface
        // param is spliced in as raw JSON text and tagname is quoted without escaping, so param
        // must be valid JSON and tagname must hold no quote.
        bridge.notice("""{"handlerName":"NativeHandler","data":{"tagname":"$tagname","param":$param},"callbackId":"$id"}""")
        AppDriver.settle(300)
        if (!answer) return null
        var reply: JSONObject? = null
        assertTrue(AppDriver.waitUntil({
            val script = shadowOf(web(activity)).lastEvaluatedJavascript ?: ""
            // The reply is passed to the page as a JSON string literal: JSONTokener reads that
            // literal into a String, which is then parsed as the message object. Only the most
            // recent script is checked, so a later script replacing the answer makes the wait run
            // out after 10 s.
            reply = script.takeIf { it.startsWith("WebViewJavascriptBridge._handleMessageFromNative(") }
                ?.let { JSONObject(JSONTokener(it.substringAfter("(").substringBeforeLast(")")).nextValue() as String) }
                ?.takeIf { it.optString("responseId") == id }
            reply != null
        }, 10000))
        // opt returns null when the reply has no responseData.
        return reply!!.opt("responseData")
    }
}
