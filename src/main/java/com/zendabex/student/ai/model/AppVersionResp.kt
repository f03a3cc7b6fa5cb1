/*
 * Nullable latest and minimum version numbers plus a package URL.
 */
package com.zendabex.student.ai.model

data class AppVersionResp(
    val latest_version: Long?,
    val minimum_version: Long?,
    val package_url: String?
)
