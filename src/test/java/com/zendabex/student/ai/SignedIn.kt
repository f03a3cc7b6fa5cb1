package com.zendabex.student.ai

import com.google.gson.JsonObject
import com.zendabex.student.ai.utils.UserCacheUtil
import stubserver.TestServer

private var accounts = 0

/**
 * Signs a new account (or [mobile]) in on the stand-in server directly (its test hook startSession) and keeps the
 * session as a signed-in app has it: the cookie ReceivedCookiesInterceptor stores and the user
 * fields AuthActivity stores. Returns the server's account.
 */
fun signIn(mobile: String = "139%08d".format(++accounts)): JsonObject {
    val server = TestServer.get()
    UserCacheUtil.cookie = "session=" + server.startSession(mobile)
    val account = server.users[mobile]!!
    UserCacheUtil.isLogin = true
    UserCacheUtil.userId = account["userId"].asString
    UserCacheUtil.mobile = mobile
    UserCacheUtil.nickName = account.getAsJsonObject("userInfo")["nickname"].asString
    return account
}
