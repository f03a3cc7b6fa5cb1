/*
 * Maps any exception thrown during a request to an ErrorMessage. An HTTP 400 has its error body
 * parsed as ErrorMessage JSON, other HTTP statuses and connection failures become network errors,
 * and parse, SSL and timeout exceptions get their own Error entries. An AppException passes its
 * own code and message through, and one code in a 400 body clears the user cache and posts logout
 * events instead.
 */
package com.zendabex.student.ai.network

import android.net.ParseException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.student.ai.utils.UserCacheUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

object ExceptionHandler {
    fun handleException(e: Throwable?): ErrorMessage {
        // Starting value, returned unchanged for a null throwable, an unlisted exception type, or
        // any 400 path that assigns nothing.
        var errorMessage = ErrorMessage(error = Error.UNKNOWN.value, code = Error.UNKNOWN.key)
        if (e != null) {
            if (e is HttpException) {
                when(e.code()){
                    400 -> {
                        try {
                            val gson = Gson()
                            var messageJson = e.response()?.errorBody()?.string()
                            // A null result from fromJson, as from an empty body, keeps the
                            // unknown error.
                            gson.fromJson(messageJson,ErrorMessage::class.java)?.let {msg->

                                if (msg.code == 20100) {
                                    // For code 20100 the cache is cleared and both logout events
                                    // posted, yet the caller still gets the unknown error, not the
                                    // server's message.
                                    UserCacheUtil.clearAll()
                                    //强制退出
                                    LiveEventBus.get("user_force_logout", Boolean::class.java).post(true)
                                    LiveEventBus.get("user_logout", Boolean::class.java).post(true)
                                } else {
                                    errorMessage = msg
                                }

                            }


                        } catch (E: Exception) {
                            // Reading or parsing the error body failed, so the unknown error is
                            // kept.
                            E.printStackTrace()
                        }
                    }
                    else ->{
                        // Any status other than 400, e.g. 401 or 500, becomes a network error
                        // without reading the body.
                        errorMessage = ErrorMessage(code = Error.NETWORK_ERROR.key,error = Error.NETWORK_ERROR.value)
                    }
                }



            } else if (e is JsonParseException
                || e is JSONException
                || e is ParseException
                || e is MalformedJsonException
            ) {
                errorMessage = ErrorMessage(code = Error.PARSE_ERROR.key,error = Error.PARSE_ERROR.value)
                //均视为解析错误
            } else if (e is ConnectException) {
                errorMessage = ErrorMessage(code = Error.NETWORK_ERROR.key,error = Error.NETWORK_ERROR.value)
                //网络问题
            } else if (e is SSLException) {
                errorMessage = ErrorMessage(code = Error.SSL_ERROR.key,error = Error.SSL_ERROR.value)
                //证书出问题
            } else if (e is ConnectTimeoutException) {
                errorMessage = ErrorMessage(code = Error.TIMEOUT_ERROR.key,error = Error.TIMEOUT_ERROR.value)
                //连接超时
            } else if (e is SocketTimeoutException) {
                errorMessage = ErrorMessage(code = Error.TIMEOUT_ERROR.key,error = Error.TIMEOUT_ERROR.value)
                //访问超时
            } else if (e is UnknownHostException) {
                errorMessage = ErrorMessage(code = Error.NETWORK_ERROR.key,error = Error.NETWORK_ERROR.value)
                //未知主机错误
            } else if (e is AppException) {

                // Code and message are copied as given, including a null message.
                errorMessage = ErrorMessage(code = e.errCode, error = e.errorMsg)

            }
        }

        return errorMessage
    }

}
