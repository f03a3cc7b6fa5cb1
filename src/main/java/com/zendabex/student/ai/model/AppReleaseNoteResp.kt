/*
 * Holds one release note's title and info text, both nullable.
 */
package com.zendabex.student.ai.model

data class AppReleaseNoteResp(
  val title: String?,
  val info: String?)
