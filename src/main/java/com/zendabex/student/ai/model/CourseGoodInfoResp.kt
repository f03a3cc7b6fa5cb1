/*
 * Wraps a required, mutable list of course goods.
 */
package com.zendabex.student.ai.model

data class CourseGoodInfoResp(
    var goods: ArrayList<CourseGoodResp>
) {

}
