/*
 * Pairs a state with a star count, which default to 0 and -1.
 */
package com.zendabex.student.ai.model

data class HomeWorkState(val state: Int = 0, val star: Int = -1)
