/*
 * Carries a single non-null, read-only toast string.
 */
package com.zendabex.student.ai.model

data class OtherLoginToastResp(
        val toast: String)
