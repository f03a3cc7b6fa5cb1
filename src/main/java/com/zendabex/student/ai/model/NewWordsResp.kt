/*
 * Wraps the list of NewWordResp entries under the wordList field.
 */
package com.zendabex.student.ai.model

data class NewWordsResp(
        val wordList: List<NewWordResp>)
