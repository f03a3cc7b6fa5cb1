/*
 * Maps string keys to version entries; the map may be null.
 */
package com.zendabex.student.ai.model

data class AppVersionsResp(
        val android: HashMap<String, AppVersionResp>?
)
