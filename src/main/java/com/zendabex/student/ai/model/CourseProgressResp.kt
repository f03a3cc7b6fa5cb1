/*
 * Holds a nullable two-level map of string keys to Long values, plus a nullable last string.
 */
package com.zendabex.student.ai.model

data class CourseProgressResp(var course: Map<String, Map<String, Long>>? = null, var last: String? = null)
