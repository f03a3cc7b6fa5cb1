/*
 * Plain holder whose fields start null; readers must handle a null medals list.
 */
package com.zendabex.student.ai.model

/**
 * One tag of the medal wall with its medals in wall order.
 */
class MedalGroup {
    var groupName: String? = null
    var medals: List<Medal>? = null
}
