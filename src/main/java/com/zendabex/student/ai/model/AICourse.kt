/*
 * Groups a course, its check record, a level string, and an index that defaults to -1.
 */
package com.zendabex.student.ai.model

import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseCheck

data class AICourse(
        var courseIndex: Int = -1,
        var courseCheck: CourseCheck?,
        var course: Course?,

        var level: String
)
