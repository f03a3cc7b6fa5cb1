/*
 * Wraps payment orders as a map from string keys to CourseOrder entries.
 */
package com.zendabex.student.ai.model

data class CourseOrderResp(val pay_info: HashMap<String, CourseOrder>)
