/*
 * Holds a nullable course and time, plus part and star integers that start at zero.
 */
package com.zendabex.student.ai.model

class PrizeResp {
    var course: String? = null
    var part = 0
    var star = 0
    var time: Long? = null
}
