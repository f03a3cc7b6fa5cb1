/*
 * Links a topic id to the path of a local video file.
 */
package com.zendabex.student.ai.model

data class LocalSentenceVideo(
        var topicId:String,
        var filePath:String
)
