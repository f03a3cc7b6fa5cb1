/*
 * Summary of one dubbing work: course, lesson, time and code, all kept as strings.
 */
package com.zendabex.student.ai.model

data class DubbingWorkResp(
   val course: String,
   val lesson: String,
   val time: String,
   val code: String
)
