/*
 * Runs after the server has answered. It parses the stored cookie string into an ordered map,
 * applies each Set-Cookie header to it in turn, and writes the map back as one string. The stored
 * string is rewritten only when the response carries Set-Cookie headers.
 */
package com.zendabex.student.ai.network.interceptor

import com.zendabex.student.ai.utils.UserCacheUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the session: every Set-Cookie the server sends is merged into UserCacheUtil.cookie
 * ("name=value; name2=value2"), which AddCookiesInterceptor sends back. A cookie set again
 * replaces its old value; one sent empty or with Max-Age=0 is dropped.
 */
class ReceivedCookiesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val setCookies = response.headers("Set-Cookie")
        if (setCookies.isNotEmpty()) {
            val cookies = parseCookieHeader(UserCacheUtil.cookie)
            setCookies.forEach { header ->
                val parts = header.split(";").map { it.trim() }
                // Only the first part, name=value, is used; Path, Domain and Expires are ignored.
                // A part with no "=", or one starting with "=", has no name and is skipped.
                val pair = parts.first()
                val index = pair.indexOf('=')
                if (index <= 0) {
                    return@forEach
                }
                // Splitting at the first "=" keeps any later ones in the value: "t=a=b" stores t
                // with the value "a=b".
                val name = pair.substring(0, index).trim()
                val value = pair.substring(index + 1).trim()
                // Example: "sid=; Path=/" and "sid=x; Max-Age=0" both remove sid, as does any
                // negative Max-Age such as "Max-Age=-1".
                val expired = parts.drop(1).any {
                    it.equals("Max-Age=0", ignoreCase = true) || it.startsWith("Max-Age=-", ignoreCase = true)
                }
                if (value.isEmpty() || expired) {
                    cookies.remove(name)
                } else {
                    cookies[name] = value
                }
            }
            // A LinkedHashMap keeps first-insertion order, so a replaced cookie keeps its place: a
            // stored "a=1; b=2" with Set-Cookie "a=3" becomes "a=3; b=2".
            UserCacheUtil.cookie = cookies.entries.joinToString("; ") { "${it.key}=${it.value}" }
        }
        return response
    }

    companion object {
        /**
         * Splits a stored "a=1; b=2" string into an ordered name to value map.
         */
        fun parseCookieHeader(cookie: String?): LinkedHashMap<String, String> {
            val map = LinkedHashMap<String, String>()
            // A null string gives an empty map. Items with no name before "=" are skipped, and a
            // repeated name keeps its last value.
            cookie?.split(";")?.forEach { item ->
                val index = item.indexOf('=')
                if (index > 0) {
                    map[item.substring(0, index).trim()] = item.substring(index + 1).trim()
                }
            }
            return map
        }
    }
}
