/*
 * Turns a file into multipart form parts: build sends the file as field "file" under its own name
 * and returns the list of parts, not the built body.
 */
package com.zendabex.student.ai.model

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FileUploadRequest {
    fun build(file: File, type: String = ""): List<MultipartBody.Part> {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        builder.addFormDataPart("file", file.name, requestBody)
        // With the default empty type no type part is added, so build returns one part; otherwise
        // it returns two.
        if (type.isNotEmpty())
            builder.addFormDataPart("type", type)
        return builder.build().parts
    }

    val ERROR = "error"
    val AVATAR = "avatar"
    val ONCLASS = "on_class"
    val HOMEWORK = "homework"
    val FEEDBACK = "feedback"
}
