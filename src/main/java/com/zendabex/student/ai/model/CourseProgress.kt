/*
 * Pairs a course with its check record, a progress count starting at zero, and a nullable done
 * time.
 */
package com.zendabex.student.ai.model

import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseCheck

data class CourseProgress(var courseId: String,var courseCheck: CourseCheck,
                          var course: Course, var progress: Int = 0, var doneTime: Long? = null)
