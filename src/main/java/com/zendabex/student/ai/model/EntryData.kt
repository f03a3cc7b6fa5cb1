/*
 * Names an entry with an Int icon and a hint flag that defaults to false.
 */
package com.zendabex.student.ai.model

data class EntryData(var name: String, var icon: Int, var showHint: Boolean = false)
