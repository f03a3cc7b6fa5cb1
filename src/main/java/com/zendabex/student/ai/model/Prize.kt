/*
 * Mutable holder for one trophy: the String fields and time start null, part and star start at 0,
 * and isRead starts false.
 */
package com.zendabex.student.ai.model

/**
 * A course trophy. courseId, courseNameEn and image come from the local prize config and the
 * course map; part, star and time (when it was won, in milliseconds) from the server's PrizeResp
 * or from the alert that announced it.
 */
class Prize {
    var courseId: String? = null
    var courseNameEn: String? = null
    var image: String? = null
    var part = 0
    var star = 0
    var time: Long? = null
    var isRead = false
}
