/*
 * Pairs a type string with the list of answer beans under it.
 */
package com.zendabex.student.ai.model

import com.zendabex.student.ai.mvp.model.entity.HomeworkSubmitAnswerBean

data class HomeworkExerciseSubmitBean (
        var type:String,
        var list:List<HomeworkSubmitAnswerBean>)
