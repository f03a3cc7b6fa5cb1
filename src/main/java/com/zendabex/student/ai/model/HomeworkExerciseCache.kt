/*
 * Holds an exercise position and a map of answer beans nested under two string keys.
 */
package com.zendabex.student.ai.model

import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean

class HomeworkExerciseCache {
    var typeIndex = 0
    var questionIndex = 0
    var typeName = ""
    /**
     * Stays null until it is assigned.
     */
    var content:HashMap<String,HashMap<String, HomeworkSubmitAnswerBean>>? = null
}
