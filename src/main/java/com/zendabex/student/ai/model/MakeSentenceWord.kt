/*
 * Pairs a word with a position, which defaults to -1, and a state, which starts at NORMAL.
 */
package com.zendabex.student.ai.model

data class MakeSentenceWord(
    var word: String, var position: Int = -1,
    var state: MakeSentenceWordState = MakeSentenceWordState.NORMAL
)
