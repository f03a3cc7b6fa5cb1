/*
 * Combines a word id and an appendAt string with an optional Word entity and a section title that
 * defaults to null.
 */
package com.zendabex.student.ai.model

import com.zendabex.student.ai.mvp.model.entity.Word

data class NewWord(
        val wordId: String,
        val appendAt: String,
        val word: Word?,
        var sectionTitle: String? = null)
