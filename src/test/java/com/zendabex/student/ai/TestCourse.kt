/*
 * Builds course fixtures from TestServer's own JSON files, so tests work on the same data the app
 * fetches. course and intent read config files over HTTP and map them with Gson. lesson reads a
 * course content file, and courseFetched writes that file to the path FileUtils gives.
 * configFetched drives MainViewModel, taking the repository from Koin, so Koin must already be
 * started.
 */
package com.zendabex.student.ai

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseCollection
import com.zendabex.student.ai.mvp.model.entity.CourseCheck
import com.zendabex.student.ai.mvp.model.entity.CourseContent
import com.zendabex.student.ai.mvp.model.entity.Lesson
import com.zendabex.student.ai.mvp.utils.FileUtils
import com.zendabex.student.ai.repository.MainRepository
import com.zendabex.student.ai.view.ui.main.MainViewModel
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import stubserver.AppDriver
import stubserver.TestServer
import java.net.URL

/** A course as the road map hands it on: "course" and "courseCheck" read from the server's config files. */
object TestCourse {
    /**
     * Each call fetches the file again; nothing is cached between calls.
     */
    private fun config(name: String) = URL("${TestServer.get().baseUrl}/files/config/$name.json").readText()

    /**
     * course_conf is one JSON object keyed by course id, and only the member for courseId is
     * mapped to Course.
     */
    fun course(courseId: String = "c101"): Course =
        Gson().fromJson(JsonParser.parseString(config("course_conf")).asJsonObject[courseId], Course::class.java)

    /** The config files fetched as Home fetches them at each start of the app. */
    fun configFetched() {
        // The view model gets the same MainRepository the app uses from Koin.
        val home = MainViewModel(KoinJavaComponent.get(MainRepository::class.java))
        home.getHomeData(false)
        // The test fails unless homeData is set within 10000 ms.
        assertTrue(AppDriver.waitUntil({ home.homeData.value != null }, 10000))
    }

    /** A lesson of the course's content file, named as the lesson list names it. */
    fun lesson(lessonId: String, title: String, courseId: String = "c101"): Lesson =
        Gson().fromJson(URL("${TestServer.get().baseUrl}/files/course/$courseId.json").readText(), CourseContent::class.java)
            .lessons[lessonId]!!.apply { name = title }

    /** The course's content file, downloaded as the lesson list downloads it. */
    fun courseFetched() = java.io.File(FileUtils.getCoursePath("c101")).apply { parentFile!!.mkdirs() }
        .writeBytes(URL("${TestServer.get().baseUrl}/files/course/c101.json").readBytes())

    fun intent(screen: Class<*>, courseId: String = "c101"): Intent {
        // course_list is an array of collections, each holding a list of checks. They are
        // flattened and the first check with a matching courseId is taken; if none matches, first
        // throws.
        val check: CourseCheck = Gson().fromJson(config("course_list"), Array<CourseCollection>::class.java)
            .flatMap { it.list }.first { it.courseId == courseId }
        // The screen reads the course and its check from the "course" and "courseCheck" extras.
        return Intent(RuntimeEnvironment.getApplication(), screen).putExtra("course", course(courseId)).putExtra("courseCheck", check)
    }
}
