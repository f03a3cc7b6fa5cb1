/*
 * Pairs a word id with its appendAt string. Both are non-null and read-only.
 */
package com.zendabex.student.ai.model

data class NewWordResp(
        val wordId: String,
        val appendAt: String)
