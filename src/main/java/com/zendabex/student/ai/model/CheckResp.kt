/*
 * Pairs a check string with a url; both required and mutable.
 */
package com.zendabex.student.ai.model

data class CheckResp(
        var check: String,
        var url: String
)
