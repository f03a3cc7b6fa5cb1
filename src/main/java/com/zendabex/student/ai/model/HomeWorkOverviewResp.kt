/*
 * Wraps an optional typed homework that defaults to null.
 */
package com.zendabex.student.ai.model

data class HomeWorkOverviewResp(
    val homework: TypedHomework? = null
)
