/*
 * Builds a bottom sheet for choosing a course from two lists: levels, and the courses of the
 * selected level. At first the course list holds the first level's courses, which matches the
 * level binder's initial highlight at index 0. Clicking a level highlights it and replaces the
 * course adapter's items with that level's list. Clicking a course passes its rangeIndex to
 * onSelected and dismisses the sheet. All content is built once during construction; callers then
 * call show().
 */
package com.zendabex.student.ai.view.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.student.ai.R
import com.zendabex.student.ai.view.ui.daily.DailyViewModel
import com.zendabex.student.ai.view.widget.InsetDivider

class SelectCourseDialog(
    context: Context,
    dataList: ArrayList<DailyViewModel.CourseLevel>,
    onSelected: (index: Int) -> Unit
) {
    /**
     * Created at construction so that the course click handler can dismiss this same sheet.
     */
    private val bottomSheetDialog = BottomSheetDialog(context)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_course, null)
        val levelListView = view.findViewById<RecyclerView>(R.id.levelList)
        //初始化levelTitle
        val levelAdapter = MultiTypeAdapter()
        levelAdapter.register(
            DailyViewModel.CourseLevel::class.java,
            LevelTitleVB { selectList ->
                //更新courseTitle
                val courseListView = view.findViewById<RecyclerView>(R.id.courseList)
                val adapter = courseListView.adapter as MultiTypeAdapter
                // The whole list is replaced and fully redrawn, so no per-item change tracking is
                // needed.
                adapter.items = selectList
                adapter.notifyDataSetChanged()
            }
        )
        levelAdapter.items = dataList
        levelListView.adapter = levelAdapter

        val courseListView = view.findViewById<RecyclerView>(R.id.courseList)
        val itemDecoration = InsetDivider(
            1,
            courseListView.dp2px(0.5f),
            courseListView.resources.getColor(R.color.c_4d5d5c69),
            courseListView.dp2px(13),
            courseListView.dp2px(13)
        )
        courseListView.addItemDecoration(itemDecoration)
        val courseAdapter = MultiTypeAdapter()
        // With an empty dataList the course list starts empty, and no level row matches the
        // highlight.
        if (dataList.isNotEmpty()) {
            courseAdapter.items = dataList[0].list
        }
        courseAdapter.register(
            DailyViewModel.Course::class.java,
            CourseTitleVB { index ->
                onSelected.invoke(index)
                bottomSheetDialog.dismiss()
            })
        courseListView.adapter = courseAdapter
        bottomSheetDialog.setContentView(view)
        // After setContentView the view sits inside the sheet's container; clearing that
        // container's background leaves only the inflated layout's own background visible.
        val parent = view.parent as ViewGroup
        parent.background = ColorDrawable(Color.TRANSPARENT)
    }

    fun show() {
        bottomSheetDialog.show()
    }


    class LevelTitleVB(private val onItemClick: (selectList: List<DailyViewModel.Course>) -> Unit) :
        ItemViewBinder<DailyViewModel.CourseLevel, LevelTitleViewHolder>() {

        /**
         * One value shared by every row of this binder; it holds the adapter position of the
         * highlighted level and starts at 0.
         */
        private var selectPosition: Int = 0

        override fun onBindViewHolder(holder: LevelTitleViewHolder, item: DailyViewModel.CourseLevel) {
            val view = holder.itemView as AppCompatTextView
            view.text = item.level
            // The position is captured at bind time and reused in the click handler; the full
            // refresh on each click rebinds every row, so the captured positions stay current.
            val position = holder.adapterPosition
            if (selectPosition == position) {
                view.setBackgroundColor(view.resources.getColor(R.color.white))
                view.setTextColor(view.resources.getColor(R.color.c_0fb3fe))
            } else {
                view.setBackgroundColor(view.resources.getColor(R.color.c_e6f4ff))
                view.setTextColor(view.resources.getColor(R.color.c_5d5c69))
            }
            view.setOnClickListener {
                selectPosition = position
                // A full refresh repaints both the previously highlighted row and the new one.
                adapter.notifyDataSetChanged()
                onItemClick.invoke(item.list)
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LevelTitleViewHolder {
            val view = inflater.inflate(R.layout.item_select_course_level, parent, false)
            return LevelTitleViewHolder(view)
        }

    }

    class LevelTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CourseTitleVB(private val onItemClick: (index: Int) -> Unit) :
        ItemViewBinder<DailyViewModel.Course, CourseTitleViewHolder>() {
        override fun onBindViewHolder(holder: CourseTitleViewHolder, item: DailyViewModel.Course) {
            val view = holder.itemView as AppCompatTextView
            view.text = item.title
            view.setOnClickListener {
                // Reports the course's rangeIndex rather than its row position.
                onItemClick.invoke(item.rangeIndex)
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CourseTitleViewHolder {
            val view = inflater.inflate(R.layout.item_select_course, parent, false)
            return CourseTitleViewHolder(view)
        }

    }

    class CourseTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
