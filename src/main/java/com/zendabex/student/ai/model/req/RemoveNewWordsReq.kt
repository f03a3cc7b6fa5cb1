/*
 * Immutable BaseRequest carrying a list of word strings; the list may be empty.
 */
package com.zendabex.student.ai.model.req

import com.zendabex.student.ai.model.base.BaseRequest

data class RemoveNewWordsReq(val wordList: List<String>) : BaseRequest()
