/*
 * Binds a fill-blank TextView to an answer index and a correctness flag that starts false.
 */
package com.zendabex.student.ai.model

import android.widget.TextView

data class ExerciseFillBlankAnswerBean(
    val textView: TextView, var answerIndex: Int,
    var isRight: Boolean = false
)
