/*
 * Holds an immutable score and coin pair, with data-class equality and copy.
 */
package com.zendabex.student.ai.model

data class HomeworkRepeatPageCache(val score:Float, val coin:Int)
