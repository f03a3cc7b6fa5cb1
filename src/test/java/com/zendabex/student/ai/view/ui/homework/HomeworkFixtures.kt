package com.zendabex.student.ai.view.ui.homework

import com.zendabex.student.ai.mvp.utils.FileUtils
import stubserver.TestServer

/** The course's content file, downloaded as the lesson list downloads it. */
fun courseFetched() = java.io.File(FileUtils.getCoursePath("c101")).apply { parentFile!!.mkdirs() }
    .writeBytes(java.net.URL("${TestServer.get().baseUrl}/files/course/c101.json").readBytes())
