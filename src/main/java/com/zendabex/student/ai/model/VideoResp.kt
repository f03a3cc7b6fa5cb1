/*
 * Response carrying a single non-null url string for a video.
 */
package com.zendabex.student.ai.model

data class VideoResp (
    val url:String
)
