/*
 * Gives a ViewPager2 two pages, both instances of CourseProgressFragment. They are built once, and
 * each receives its PAGE_ value to choose between in-progress and finished courses.
 */
package com.zendabex.student.ai.view.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendabex.student.ai.view.ui.course.CourseProgressFragment

class CourseProgressFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val fragments = SparseArray<Fragment>().apply {
        put(PAGE_PROGRESS, CourseProgressFragment(PAGE_PROGRESS))
        put(PAGE_FINISH, CourseProgressFragment(PAGE_FINISH))
    }

    override fun getItemCount() = fragments.size()

    /**
     * The position equals the SparseArray key, so 0 gives the progress page and 1 gives the
     * finished page.
     */
    override fun createFragment(position: Int) = fragments[position]

    companion object {
        const val PAGE_PROGRESS = 0
        const val PAGE_FINISH = 1
    }
}
