/*
 * Holds medal values under two string keys, prize entries, and role values.
 */
package com.zendabex.student.ai.model

class AchievementResp {
  var medal: Map<String, Map<String, Long>>? = null
  var prize: List<PrizeResp>? = null
  var role: Map<String, Long>? = null
}
