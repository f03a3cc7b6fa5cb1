/*
 * Details of one dubbing work: course, lesson, time, video and score, all kept as strings.
 */
package com.zendabex.student.ai.model

data class DubbingWorkDetailResp(
   val course: String,
   val lesson: String,
   val time: String,
   val video: String,
   val score: String
)
