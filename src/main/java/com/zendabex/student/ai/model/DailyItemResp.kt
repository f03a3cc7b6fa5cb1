/*
 * Holds one daily item's id, title, course name, section title and url.
 */
package com.zendabex.student.ai.model

data class DailyItemResp(var _id: String, var title: String,var courseName: String,var sectionTitle: String,var url: String)
