/*
 * Turns a failed request into a short user message and shows it as a toast. The throwable type
 * picks the message, and HTTP errors go through convertStatusCode. A 400 body whose code is 20100
 * clears the user cache, posts FORCE_LOGOUT and LOGOUT, and returns "#ignore" so that no toast
 * appears.
 */
package com.zendabex.student.ai.app;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.utils.UserCacheUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class ResponseErrorListenerImpl implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t.getMessage());

        // This default remains for any throwable that matches none of the branches below.
        String txt = context.getString(R.string.network_error_unknown);
        if (t instanceof UnknownHostException) {
            txt = context.getString(R.string.network_error_disConnected);
        } else if (t instanceof SocketTimeoutException) {
            txt = context.getString(R.string.network_error_timeout);
        } else if (t instanceof HttpException) {
            String error_message = convertStatusCode((HttpException) t);
            // An empty result keeps the default. This happens, for example, when a 400 body cannot
            // be read or parsed, or when it has no "error" field.
            if (!TextUtils.isEmpty(error_message)) {
                txt = error_message;
            }
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException) {
            txt = context.getString(R.string.data_parse_error);
        }
        // "#ignore" is the marker that suppresses the toast after a forced logout has been
        // handled.
        if (!"#ignore".equals(txt)) {
            AppToast.makeText(context, txt);
        }
    }

    /**
     * 转换错误数据
     */
    private String convertStatusCode(HttpException httpException) {
        String msg;
        // Fixed messages for 500, 404, 403 and 307. Every other status except 400 falls through to
        // the HTTP reason phrase.
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "请求地址不存在";
        } else if (httpException.code() == 403) {
            msg = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求被重定向到其他页面";
        } else if (httpException.code() == 400) {
            String errorMessage = "";
            try {
                Response<?> response = httpException.response();
                if (response != null && response.errorBody() != null) {
                    // OkHttp's string() consumes the error body, so it can be read only this once.
                    String responseStr = response.errorBody().string();
                    JSONObject jsonObj = new JSONObject(responseStr);
                    // optLong returns 0 when "code" is missing, so such a body falls through to
                    // optString("error"), which returns "" when that field is also absent.
                    if (jsonObj.optLong("code") == 20100) {
                        errorMessage = "#ignore";
                        // The cache is cleared before both events are posted, so listeners
                        // reacting to FORCE_LOGOUT and LOGOUT already find no cached user.
                        UserCacheUtil.clearAll();
                        LiveEventBus.get(EventBusTags.FORCE_LOGOUT, Boolean.class).post(true);
                        LiveEventBus.get(EventBusTags.LOGOUT, Boolean.class).post(true);
                    } else {
                        errorMessage = jsonObj.optString("error");
                    }
                }
            } catch (IOException | JSONException e) {
                // A read or parse failure leaves errorMessage as "", and the caller then keeps the
                // unknown-error text.
                e.printStackTrace();
            }
            msg = errorMessage;
        } else {
            // The reason phrase from the response. If it is empty, the caller keeps the default
            // message.
            msg = httpException.message();
        }
        return msg;
    }
}
