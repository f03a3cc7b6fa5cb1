/*
 * Builds the list of homework tasks for a lesson and tells observers whether the report button may
 * be enabled. getHomeworkTasks fetches the student's homework progress for courseId and lessonId,
 * then hands the result, or nothing if the request fails, to getRawHomeworkTasks.
 * getRawHomeworkTasks parses the course config JSON on the IO dispatcher and builds one
 * HomeworkTask per LessonContent from the requested pages. It merges in finish state and stars
 * from the server data. Results reach the UI only through homeworkTasksLiveData and
 * enableReportButton, which are posted from the background thread.
 */
package com.zendabex.student.ai.view.ui.homework

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zendabex.student.ai.model.TypedHomework
import com.zendabex.student.ai.mvp.model.entity.CourseContent
import com.zendabex.student.ai.mvp.model.entity.HomeworkPage
import com.zendabex.student.ai.mvp.model.entity.HomeworkTask
import com.zendabex.student.ai.mvp.model.entity.LessonContent
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil
import com.zendabex.student.ai.network.ExceptionHandler
import com.zendabex.student.ai.repository.HomeworkRepository
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeworkViewModel(private val homeworkRepository: HomeworkRepository) : BaseHomeworkViewModel() {
    /**
     * lateinit, so reading this before it is assigned throws UninitializedPropertyAccessException;
     * nothing in this class assigns or reads it.
     */
    lateinit var courseNameEN: String
    lateinit var sc: String

    private val gson = Gson()

    /**
     * Holds the built tasks in the same order as the lessonContents passed in.
     */
    val homeworkTasksLiveData = MutableLiveData<ArrayList<HomeworkTask>>()
    val enableReportButton = MutableLiveData<Boolean>()

    /**
     * The task list is built whether or not the request succeeds; on failure the tasks simply
     * carry no server progress.
     */
    fun getHomeworkTasks(lessonContents: List<LessonContent>, pages: List<String>?) {
        viewModelScope.launch {
            /**
             * 请求数据
             */
            val result = runCatching {
                // The loading dialog is shown before the request, and each branch below dismisses
                // it, so it never stays open after either outcome.
                loadingChange.showDialog.postValue("")
                homeworkRepository.getHomework(courseId, lessonId)
            }
            result.onSuccess {
                loadingChange.dismissDialog.postValue(false)
                val homeworkResponse = it.result
                val homework = homeworkResponse?.homework
                getRawHomeworkTasks(lessonContents, pages, homework)
            }
            result.onFailure {
                loadingChange.dismissDialog.postValue(false)
                // A toast is posted only when the handler produces a non-null error message.
                ExceptionHandler.handleException(it).error?.let {
                    toastLiveData.postValue(it)
                }
                getRawHomeworkTasks(lessonContents, pages)
            }
        }
    }

    /**
     * All parsing and building runs on Dispatchers.IO, which is why results are delivered with
     * postValue. Any exception, such as unparsable config JSON, is caught and printed, and then
     * neither LiveData is updated, so observers keep their previous values.
     */
    private suspend fun getRawHomeworkTasks(lessonContents: List<LessonContent>, pages: List<String>?, homeworkResponseData: TypedHomework? = null) {
        withContext(Dispatchers.IO) {
            try {
                val jsonStr = ConfigFileUtil.getCourseConfig(courseId)
                val courseContent = gson.fromJson(jsonStr, CourseContent::class.java)
                val coursePages = courseContent.page
                // If pages is null or empty, or the course has no pages, nothing is posted at all,
                // not even the button state.
                if (!pages.isNullOrEmpty() && coursePages.isNotEmpty()) {
                    val arrayList = arrayListOf<HomeworkTask>()
                    for (lesson in lessonContents) {
                        val homeworkTask = HomeworkTask()
                        val homeworkPageList = arrayListOf<HomeworkPage>()
                        // Lowercasing with Locale.ROOT makes the match ignore case without
                        // depending on the device locale. A name that matches no branch still
                        // yields a task, with an empty page list.
                        when (lesson.name.lowercase(Locale.ROOT)) {
                            "repeat" -> {
                                // Builds one page per requested page, in order. A page missing
                                // from coursePages is still added, just without sentences; for
                                // pages ["3","4"] where only "3" exists, two pages result and the
                                // second has no sentencesList.
                                pages.forEach { page ->
                                    val homeworkPage = HomeworkPage()
                                    homeworkPage.page = page
                                    coursePages[page]?.let {
                                        homeworkPage.sentencesList = it.infoList
                                    }
                                    homeworkPageList.add(homeworkPage)
                                }
                                // A state of 1 means finished. Only this type also resets
                                // questionIndex to 0.
                                homeworkResponseData?.repeat?.let {
                                    homeworkTask.isFinish = it.state == 1
                                    homeworkTask.star = it.star
                                    homeworkTask.questionIndex = 0
                                }
                            }
                            "recitation" -> {
                                pages.forEach { page ->
                                    val homeworkPage = HomeworkPage()
                                    homeworkPage.page = page
                                    coursePages[page]?.let {
                                        homeworkPage.sentencesList = it.infoList
                                    }
                                    homeworkPageList.add(homeworkPage)
                                }
                                homeworkResponseData?.recitation?.let {
                                    homeworkTask.isFinish = it.state == 1
                                    homeworkTask.star = it.star
                                }
                            }
                            "dubbing" -> {
                                pages.forEach { page ->
                                    val homeworkPage = HomeworkPage()
                                    homeworkPage.page = page
                                    coursePages[page]?.let {
                                        homeworkPage.sentencesList = it.infoList
                                    }
                                    homeworkPageList.add(homeworkPage)
                                }
                                homeworkResponseData?.dubbing?.let {
                                    homeworkTask.isFinish = it.state == 1
                                    homeworkTask.star = it.star
                                }
                            }
                            "worddict" -> {
                                // Word dictation gets a single page spanning the requested range
                                // rather than one page per entry; pages ["5","6","7"] gives
                                // startPage "5" and endPage "7". The non-empty check above keeps
                                // both indexes valid.
                                val homeworkPage = HomeworkPage()
                                homeworkPage.startPage = pages[0]
                                homeworkPage.endPage = pages[pages.size - 1]
                                lesson.questionContent?.let {
                                    homeworkPage.questions = it
                                }
                                homeworkPageList.add(homeworkPage)
                                homeworkResponseData?.worddict?.let {
                                    homeworkTask.isFinish = it.state == 1
                                    homeworkTask.star = it.star
                                }
                            }
                            "actingtime" -> {
                                pages.forEach { page ->
                                    val homeworkPage = HomeworkPage()
                                    homeworkPage.page = page
                                    coursePages[page]?.let {
                                        homeworkPage.sentencesList = it.infoList
                                    }
                                    homeworkPageList.add(homeworkPage)
                                }
                                homeworkResponseData?.actingTime?.let {
                                    homeworkTask.isFinish = it.state == 1
                                    homeworkTask.star = it.star
                                }
                            }
                            "exercisetime" -> {
                                // Exercise time gets one page holding only the lesson's questions,
                                // with no page numbers.
                                val homeworkPage = HomeworkPage()
                                lesson.questionContent?.let {
                                    homeworkPage.questions = it
                                }
                                homeworkPageList.add(homeworkPage)
                                homeworkResponseData?.exerciseTime?.let {
                                    homeworkTask.isFinish = it.state == 1
                                    homeworkTask.star = it.star
                                }
                            }
                        }
                        // These three fields are set for every lesson, including names that
                        // matched no branch.
                        homeworkTask.isMustDo = lesson.need == 1
                        // Stored in the same lowercased form that the when above matched on.
                        homeworkTask.type = lesson.name.lowercase(Locale.ROOT)
                        homeworkTask.pageList = homeworkPageList
                        arrayList.add(homeworkTask)
                    }
                    // The report button is enabled once at least one task is finished; with three
                    // tasks of which only one is finished, the result is still true.
                    var isEnableSaveBtn = false
                    arrayList.forEach {
                        if (it.isFinish) {
                            isEnableSaveBtn = true
                        }
                    }
                    // The button state is posted before the task list.
                    enableReportButton.postValue(isEnableSaveBtn)
                    homeworkTasksLiveData.postValue(arrayList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
