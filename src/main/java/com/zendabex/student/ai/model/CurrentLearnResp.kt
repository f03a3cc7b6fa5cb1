/*
 * Holds a level number plus course id, lesson and next lesson strings.
 */
package com.zendabex.student.ai.model

data class CurrentLearnResp(var level: Int,var courseId: String,var nextLesson: String,var lesson: String)
