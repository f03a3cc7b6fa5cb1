/*
 * Runs both ends of a JSON message bridge between native code and the page in this WebView. A
 * native call goes through callHandler, queueMessage and dispatchToPage, and it waits in
 * startupMessageQueue while that list is non-null. A page call arrives through
 * BridgeInterface.notice on WebView's own thread and is posted to the main thread. There,
 * onMessageFromPage either answers a stored callback or runs a registered handler.
 * WVJBWebViewClient drives the page cycle: onBridgePageStarted reopens the queue and forgets
 * pending answers, and injectBridge loads the script and flushes the queue. After destroy, posted
 * work and queued messages are dropped.
 */
package com.zendabex.student.ai.view.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * A WebView speaking the WebViewJavascriptBridge protocol with its page.
 *
 * The page side: once a page has loaded (or asks for it with the usual
 * `setupWebViewJavascriptBridge` snippet, whose iframe loads `https://__bridge_loaded__`), the
 * view injects `window.WebViewJavascriptBridge` with `registerHandler(name, handler)` and
 * `callHandler(name, data, responseCallback)`, then calls the callbacks queued in
 * `window.WVJBCallbacks` and fires the `WebViewJavascriptBridgeReady` event.
 *
 * Messages are JSON: `{handlerName, data, callbackId}` for a call, `{responseId, responseData}`
 * for its answer. The page sends them through the `WVJBInterface.notice(json)` JavaScript
 * interface; the view sends them with evaluateJavascript to
 * `WebViewJavascriptBridge._handleMessageFromNative(json)`. Calls made before the page's bridge
 * is ready wait in a queue until it is injected.
 *
 * Native handlers get the message data as org.json values (a JSON object arrives as JSONObject,
 * null as null) on the main thread; what they pass to the response callback goes back to the page
 * as JSON.
 *
 * WVJBWebViewClient (set by default, or by the screen) tells the view when a page starts and
 * finishes loading.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface")
class WVJBWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    /** Handles a call from the page; [callback] is null when the page wants no answer. */
    interface WVJBHandler<T, R> {
        fun handler(data: T?, callback: WVJBResponseCallback<R>?)
    }

    /** Receives the answer to a call. */
    interface WVJBResponseCallback<T> {
        fun onResult(data: T?)
    }

    /**
     * The main-thread handler for all posted bridge work; destroy removes whatever it still holds.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val messageHandlers = HashMap<String, WVJBHandler<Any?, Any?>>()
    /**
     * Holds native callbacks waiting for the page's answer, keyed by callbackId. An entry leaves
     * when its answer arrives or when a new page starts, so an unanswered one stays until then.
     */
    private val responseCallbacks = HashMap<String, WVJBResponseCallback<Any?>>()

    /** Messages for the page waiting until its bridge is injected; null once it is. */
    private var startupMessageQueue: MutableList<JSONObject>? = ArrayList()
    /**
     * Counter for callbackIds; it is combined with the time so that ids differ across calls.
     */
    private var uniqueId = 0L
    /**
     * Checked by work that may run after destroy, such as a queueMessage on the main thread or a
     * notice that arrives late.
     */
    private var destroyed = false

    init {
        // JavaScript must be enabled for the injected bridge script to run. Objects added with
        // addJavascriptInterface become visible to pages loaded afterwards, so the interface is
        // registered before any page loads.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(BridgeInterface(), INTERFACE_NAME)
        webViewClient = WVJBWebViewClient()
    }

    // ---------------------------------------------------------------- native side API

    /**
     * Lets the page call [handlerName]; a second registration under the same name replaces the
     * first.
     */
    fun <T, R> registerHandler(handlerName: String, handler: WVJBHandler<T, R>) {
        // The cast only erases the type parameters, and nothing is checked here. A handler's
        // declared T receives whatever fromJsonValue gives, and a type mismatch surfaces as a
        // ClassCastException when the handler is called.
        @Suppress("UNCHECKED_CAST")
        messageHandlers[handlerName] = handler as WVJBHandler<Any?, Any?>
    }

    fun removeHandler(handlerName: String) {
        messageHandlers.remove(handlerName)
    }

    /**
     * Calls the page's handler [handlerName] with [data] (an org.json value, String, Number,
     * Boolean, Map, Collection or null). The page's answer, converted like the data handlers
     * receive, goes to [callback].
     */
    @JvmOverloads
    fun <T> callHandler(handlerName: String, data: Any? = null, callback: WVJBResponseCallback<T>? = null) {
        val message = JSONObject()
        try {
            message.put("handlerName", handlerName)
            // Data is converted before any callback is stored. A value that JSONObject.put
            // rejects, such as a NaN Double, throws here, so the call is dropped and callback
            // never runs.
            message.put("data", toJsonValue(data))
            if (callback != null) {
                // Example id: native_cb_3_ followed by the current milliseconds. The callback is
                // stored before the message leaves, so an answer cannot arrive ahead of its entry.
                val callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis()
                @Suppress("UNCHECKED_CAST")
                responseCallbacks[callbackId] = callback as WVJBResponseCallback<Any?>
                message.put("callbackId", callbackId)
            }
        } catch (e: JSONException) {
            Timber.tag(TAG).e(e)
            return
        }
        // callHandler may be called from any thread; queueMessage moves the send onto the main
        // thread.
        queueMessage(message)
    }

    override fun destroy() {
        // The flag is set first, so a notice or queueMessage that slips in later is ignored.
        // Pending posts, handlers, callbacks and queued messages are then cleared before WebView's
        // own destroy runs.
        destroyed = true
        mainHandler.removeCallbacksAndMessages(null)
        messageHandlers.clear()
        responseCallbacks.clear()
        startupMessageQueue = null
        removeJavascriptInterface(INTERFACE_NAME)
        super.destroy()
    }

    // ---------------------------------------------------------------- page lifecycle (from WVJBWebViewClient)

    /**
     * A new page is loading: its bridge is not there yet, so messages wait again, and answers
     * the old page still owed will not come.
     */
    internal fun onBridgePageStarted() {
        // A fresh list also drops any messages still waiting for a page that never got its bridge.
        startupMessageQueue = ArrayList()
        responseCallbacks.clear()
    }

    /**
     * Injects the bridge into the page (it keeps an existing one) and sends the waiting
     * messages.
     */
    internal fun injectBridge() {
        if (destroyed) return
        // The script's own guard makes a second injection a no-op, and the queue is null after the
        // first injection, so calling injectBridge again on the same page resends nothing.
        evaluateJavascript(BRIDGE_JS, null)
        val queue = startupMessageQueue
        // Clearing the queue before the flush sends later messages straight to dispatchToPage.
        startupMessageQueue = null
        queue?.forEach { dispatchToPage(it) }
    }

    /** URLs the page side loads to signal the bridge rather than to show something. */
    internal fun isBridgeUrl(url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        return uri.scheme == SCHEME_WVJB ||
                host.equals(BRIDGE_LOADED, ignoreCase = true) ||
                host.equals(QUEUE_HAS_MESSAGE, ignoreCase = true)
    }

    /**
     * A bridge URL: "bridge loaded" injects the bridge; a queue signal is answered by the
     * interface already (messages never wait in the page), so nothing more is needed.
     */
    internal fun handleBridgeUrl(url: String) {
        val host = Uri.parse(url).host ?: return
        // Every other bridge URL, including a wvjbscheme one, is only logged.
        if (host.equals(BRIDGE_LOADED, ignoreCase = true)) {
            injectBridge()
        } else {
            Timber.tag(TAG).d("bridge signal %s", url)
        }
    }

    // ---------------------------------------------------------------- messages

    private fun queueMessage(message: JSONObject) {
        runOnMain {
            // destroy may have run between the post and this point.
            if (destroyed) return@runOnMain
            val queue = startupMessageQueue
            if (queue != null) {
                queue.add(message)
            } else {
                dispatchToPage(message)
            }
        }
    }

    private fun dispatchToPage(message: JSONObject) {
        // JSONObject.quote turns the JSON text into a quoted string literal, which the page's
        // handleMessageFromNative parses back with JSON.parse. U+2028 and U+2029 may appear raw in
        // JSON but end a JavaScript string literal in older engines, so they are escaped as well.
        val literal = JSONObject.quote(message.toString())
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative($literal);", null)
    }

    /** A message from the page, on the main thread. */
    private fun onMessageFromPage(messageJson: String) {
        val message = try {
            JSONObject(messageJson)
        } catch (e: JSONException) {
            Timber.tag(TAG).w("unreadable bridge message: %s", messageJson)
            return
        }
        // optString gives "" for a missing key, so a message without a responseId is a call. The
        // callback is removed before it runs, so each answer is delivered once. An answer with an
        // unknown id, for example one whose callback was cleared when a new page started, is
        // dropped.
        val responseId = message.optString("responseId")
        if (responseId.isNotEmpty()) {
            responseCallbacks.remove(responseId)?.onResult(fromJsonValue(message.opt("responseData")))
            return
        }

        val callbackId = message.optString("callbackId")
        // A responder exists only when the page asked for an answer. It may be called later or
        // from another thread, since it sends through queueMessage. An answer sent after the page
        // changed waits for the new page, whose bridge ignores the unknown responseId.
        val responseCallback: WVJBResponseCallback<Any?>? = if (callbackId.isNotEmpty()) {
            object : WVJBResponseCallback<Any?> {
                override fun onResult(data: Any?) {
                    val response = JSONObject()
                    try {
                        response.put("responseId", callbackId)
                        response.put("responseData", toJsonValue(data))
                    } catch (e: JSONException) {
                        Timber.tag(TAG).e(e)
                        return
                    }
                    queueMessage(response)
                }
            }
        } else null

        // A missing handlerName is looked up as the empty string. When no handler is found, the
        // page's callback is never answered.
        val handlerName = message.optString("handlerName")
        val handler = messageHandlers[handlerName]
        if (handler == null) {
            Timber.tag(TAG).w("no handler for message from page: %s", messageJson)
            return
        }
        handler.handler(fromJsonValue(message.opt("data")), responseCallback)
    }

    private fun runOnMain(action: () -> Unit) {
        // On the main thread the action runs at once instead of being posted, so a message sent
        // from the main thread is queued or dispatched before callHandler returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    /**
     * What the page's bridge calls (as window.WVJBInterface), on WebView's JavaBridge thread.
     * Public, so that the WebView may reach its method.
     */
    inner class BridgeInterface {
        @JavascriptInterface
        fun notice(messageJson: String?) {
            if (messageJson == null) return
            // Posting moves the message from the JavaBridge thread to the main thread, where all
            // bridge state lives; destroyed is checked when the post runs.
            mainHandler.post { if (!destroyed) onMessageFromPage(messageJson) }
        }
    }

    /**
     * In BRIDGE_JS, callHandler(name, fn) with two arguments takes fn as the callback and sends
     * null data. An exception thrown by a page handler is only logged to the console, so a native
     * callback waiting for that answer gets none.
     */
    companion object {
        private const val TAG = "WebViewJavascriptBridge"
        /**
         * The name is also interpolated into BRIDGE_JS, so the name the script calls and the name
         * registered in init stay the same.
         */
        private const val INTERFACE_NAME = "WVJBInterface"
        private const val SCHEME_WVJB = "wvjbscheme"
        private const val BRIDGE_LOADED = "__bridge_loaded__"
        private const val QUEUE_HAS_MESSAGE = "__wvjb_queue_message__"

        /** JSON null becomes null; other org.json values stay as they are. */
        private fun fromJsonValue(value: Any?): Any? {
            // opt returns null for a missing key and JSONObject.NULL for an explicit JSON null;
            // both reach the handler as null.
            return if (value == null || value == JSONObject.NULL) null else value
        }

        /** A value JSONObject.put accepts: org.json values as they are, others wrapped. */
        private fun toJsonValue(value: Any?): Any {
            // Example: through wrap, a Map becomes a JSONObject and a List or array becomes a
            // JSONArray. A value that wrap cannot convert is sent as its toString() text.
            return when (value) {
                null -> JSONObject.NULL
                is JSONObject, is JSONArray, is String, is Boolean, is Number -> value
                else -> JSONObject.wrap(value) ?: value.toString()
            }
        }

        /**
         * The page side of the bridge. Kept to ES5 so that old system WebViews run it.
         */
        private val BRIDGE_JS = """
            (function() {
                if (window.WebViewJavascriptBridge) { return; }
                var messageHandlers = {};
                var responseCallbacks = {};
                var uniqueId = 1;
                function send(message) {
                    window.$INTERFACE_NAME.notice(JSON.stringify(message));
                }
                function registerHandler(handlerName, handler) {
                    messageHandlers[handlerName] = handler;
                }
                function callHandler(handlerName, data, responseCallback) {
                    if (arguments.length == 2 && typeof data == 'function') {
                        responseCallback = data;
                        data = null;
                    }
                    var message = { handlerName: handlerName, data: data };
                    if (responseCallback) {
                        var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
                        responseCallbacks[callbackId] = responseCallback;
                        message.callbackId = callbackId;
                    }
                    send(message);
                }
                function handleMessageFromNative(messageJSON) {
                    var message = JSON.parse(messageJSON);
                    if (message.responseId) {
                        var callback = responseCallbacks[message.responseId];
                        if (callback) {
                            delete responseCallbacks[message.responseId];
                            callback(message.responseData);
                        }
                        return;
                    }
                    var responseCallback;
                    if (message.callbackId) {
                        var callbackResponseId = message.callbackId;
                        responseCallback = function(responseData) {
                            send({ responseId: callbackResponseId, responseData: responseData });
                        };
                    }
                    var handler = messageHandlers[message.handlerName];
                    if (!handler) {
                        console.log('WebViewJavascriptBridge: no handler for message from native: ' + messageJSON);
                        return;
                    }
                    try {
                        handler(message.data, responseCallback);
                    } catch (e) {
                        console.log('WebViewJavascriptBridge: handler threw: ' + e);
                    }
                }
                window.WebViewJavascriptBridge = {
                    registerHandler: registerHandler,
                    callHandler: callHandler,
                    _handleMessageFromNative: handleMessageFromNative
                };
                var callbacks = window.WVJBCallbacks;
                delete window.WVJBCallbacks;
                if (callbacks) {
                    for (var i = 0; i < callbacks.length; i++) {
                        callbacks[i](window.WebViewJavascriptBridge);
                    }
                }
                var readyEvent = document.createEvent('Events');
                readyEvent.initEvent('WebViewJavascriptBridgeReady');
                readyEvent.bridge = window.WebViewJavascriptBridge;
                document.dispatchEvent(readyEvent);
            })();
        """.trimIndent()
    }
}
