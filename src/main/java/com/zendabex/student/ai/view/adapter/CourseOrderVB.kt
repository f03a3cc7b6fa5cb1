/*
 * Binds one course order into an item_course_order row of a MultiType list. The row shows the
 * order name, the paid time reformatted, and the price converted by AmountUtils.fen2Yuan with a ￥
 * prefix. It also shows a course summary and, when there is one, the delivery address block. An
 * order with more than one course gets an icon on the course line, and tapping that line hands the
 * order name and course list to the host's showCourseBundle callback.
 */
package com.zendabex.student.ai.view.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.CourseOrder
import com.zendabex.student.ai.mvp.utils.AmountUtils
import java.text.MessageFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Called with the order name and the full course list, and only from rows whose order has more
 * than one course.
 */
class CourseOrderVB(
    private val showCourseBundle: (title: String, courseList: ArrayList<String>) -> Unit
) : ItemViewBinder<CourseOrder, CourseOrderVB.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, item: CourseOrder) {
        holder.itemView.let { view ->
            val context = view.context
            view.findViewById<AppCompatTextView>(R.id.goodName).text = item.name
            view.findViewById<AppCompatTextView>(R.id.goodPaidDate).text = formatPaidTime(item.paid_time)
            view.findViewById<AppCompatTextView>(R.id.goodPrice).text = MessageFormat.format("￥{0}", AmountUtils.fen2Yuan(item.paid_price))

            // courseInfo stays null when course is null or empty; goodCourse then keeps the text,
            // icon and click listener left by the holder's previous bind.
            var courseInfo: String? = null

            if (!item.course.isNullOrEmpty()) {
                courseInfo = item.course[0]

                // Example: a course list of "A", "B", "C" formats the string resource with "A" and
                // 3.
                if (item.course.size > 1) {
                    // 存在超过一门课程，添加课程数量
                    courseInfo = context.getString(R.string.course_good_bundle_label, courseInfo, item.course.size)

                    // 右侧添加查看课程包小图标
                    val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_check_course_bundle)
                    // setCompoundDrawables draws nothing unless bounds are set, so the icon's
                    // minimum size is used for them.
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    view.findViewById<AppCompatTextView>(R.id.goodCourse).setCompoundDrawables(null, null, drawable, null)
                    view.findViewById<AppCompatTextView>(R.id.goodCourse).setOnClickListener {
                        showCourseBundle(item.name, item.course)
                    }
                } else {
                    // The icon and listener are cleared here because a recycled holder may have
                    // last shown a multi-course order.
                    view.findViewById<AppCompatTextView>(R.id.goodCourse).setCompoundDrawables(null, null, null, null)
                    view.findViewById<AppCompatTextView>(R.id.goodCourse).setOnClickListener(null)
                }
            }

            courseInfo?.let {
                view.findViewById<AppCompatTextView>(R.id.goodCourse).text = it
            }

            if (item.receive != null) {
                view.findViewById<LinearLayout>(R.id.addressView).visibility = View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.name).text = item.receive.name
                view.findViewById<AppCompatTextView>(R.id.phone).text = item.receive.phone
                // The region and the address are joined with no separator between them.
                view.findViewById<AppCompatTextView>(R.id.address).text = MessageFormat.format("{0}{1}", item.receive.region, item.receive.address)
            } else {
                // The address block is hidden when the order has no receive data.
                view.findViewById<LinearLayout>(R.id.addressView).visibility = View.GONE
            }

        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_course_order, parent, false))
    }

    /**
     * Turns a yyyyMMddHHmmss string into yyyy-MM-dd HH:mm:ss; on a ParseException it returns the
     * input unchanged.
     */
    private fun formatPaidTime(paidTime: String): String {
        try {
            // Both formats use the device's default locale.
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val date = sdf.parse(paidTime)
            val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

            return sdf2.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return paidTime
    }

}
