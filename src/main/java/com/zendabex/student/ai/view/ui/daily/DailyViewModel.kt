/*
 * Loads a paged daily list and a course range map through the repository and publishes the results
 * as LiveData for a view to observe. getDailyList fetches from the given offset and posts both the
 * response and its count. getDailyRange turns a nested map into levels of courses. Failures from
 * either request post their error text to toastLiveData.
 */
package com.zendabex.student.ai.view.ui.daily

import androidx.lifecycle.MutableLiveData
import com.zendabex.baselibrary.base.BaseViewModel
import com.zendabex.student.ai.extensions.request
import com.zendabex.student.ai.model.DailyResp
import com.zendabex.student.ai.network.ErrorMessage
import com.zendabex.student.ai.repository.DailyRepository

class DailyViewModel(private val dailyRepository: DailyRepository) : BaseViewModel() {

    val totalCount = MutableLiveData<Int>()
    val dailyResp = MutableLiveData<DailyResp>()
    val dailyRange = MutableLiveData<ArrayList<CourseLevel>>()
    val toastLiveData = MutableLiveData<String>()

    val skipSize = 10
    var skip = 0
    var isSkipCourse = false;

    init {
        // Observers see a total of zero before any page has loaded.
        totalCount.postValue(0)
    }

    fun getDailyList(skip: Int) {
        request(
            block = {
                dailyRepository.getDailyList(skip)
            },
            success = {
                it?.let {
                    // The count replaces the previous total rather than adding to it.
                    totalCount.postValue(it.count)
                    dailyResp.postValue(it)
                }
            },
            error = { toastLiveData.postValue(it.error) }
        )
    }

    fun getDailyRange() {
        request(
            block = {
                dailyRepository.getDailyRange()
            },
            success = {
                it?.let { dailyRange.postValue(toList(it)) }
            },
            error = { toastLiveData.postValue(it.error) }
        )
    }

    /**
     * Levels keep the map's iteration order, and only the courses within each level are sorted by
     * index, so {"A":{"x":2,"y":1}} becomes level A with y then x.
     */
    private fun toList(map: Map<String, Map<String, Int>>): ArrayList<CourseLevel> {
        val list = arrayListOf<CourseLevel>()
        for ((level, titles) in map) {
            var courses = arrayListOf<Course>()
            for ((title, rangeIndex) in titles) {
                courses.add(Course(title, rangeIndex))
            }
            courses.sortBy { it.rangeIndex }
            list.add(CourseLevel(level, courses))
        }
        return list;
    }

    data class CourseLevel(var level: String, var list: List<Course>)
    data class Course(var title: String, var rangeIndex: Int)

}
