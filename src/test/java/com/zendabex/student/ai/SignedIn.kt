/*
 * Signs a test account in through AppDriver, copies the server's nickname into UserCacheUtil and
 * returns the server-side account JSON.
 */
package com.zendabex.student.ai

import com.google.gson.JsonObject
import com.zendabex.student.ai.utils.UserCacheUtil
import stubserver.AppDriver
import stubserver.TestServer

/**
 * This counter makes each default number distinct: the first call formats 1 into "13900000001",
 * the next gives "13900000002".
 */
private var accounts = 0

/**
 * Signs a new account (or [mobile]) in on the stand-in server as [AppDriver.signIn] does, plus the
 * nickname AuthActivity stores. Returns the server's account.
 */
fun signIn(mobile: String = "139%08d".format(++accounts)): JsonObject {
    AppDriver.signIn(mobile)
    // The !! fails the test if signing in left no account under that mobile on TestServer.
    val account = TestServer.get().users[mobile]!!
    UserCacheUtil.nickName = account.getAsJsonObject("userInfo")["nickname"].asString
    return account
}
