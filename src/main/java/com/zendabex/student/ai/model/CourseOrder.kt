/*
 * Holds one paid order's name, payment time, price, nullable course list and nullable address.
 */
package com.zendabex.student.ai.model

data class CourseOrder(val name: String, val paid_time: String, val paid_price: Long,
          val course: kotlin.collections.ArrayList<String>?, val receive: UserAddressResp?)
