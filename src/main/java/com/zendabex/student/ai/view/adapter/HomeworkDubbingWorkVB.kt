/*
 * Binds one dubbing work record into a list row. The record's course id selects a course entry in
 * the course map config and a per-course content config. The row shows the course's English name,
 * cover and level tag, the lesson number with its page range, and the submission time trimmed to
 * minutes. Tapping the row hands the record's code to the callback given at construction, and Gson
 * turns the config JSON into course and content objects.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.google.gson.Gson
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.DubbingWorkResp
import com.zendabex.student.ai.mvp.model.entity.Course
import com.zendabex.student.ai.mvp.model.entity.CourseContent
import com.zendabex.student.ai.mvp.utils.ConfigFileUtil

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONObject

class HomeworkDubbingWorkVB constructor(
    private val gson: Gson,
    private val onItemClickListener: (String) -> Unit
) : ItemViewBinder<DubbingWorkResp, HomeworkDubbingWorkVB.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    val jsonObject = JSONObject(ConfigFileUtil.getCourseMapConfig())

    /**
     * Reformats "yyyy/MM/dd HH:mm:ss" to "yyyy/MM/dd HH:mm", e.g. "2020/01/02 08:30:15" becomes
     * "2020/01/02 08:30". A string that parses to null comes back unchanged; on a parse error the part
     * before the last colon is returned, or the whole string when it has no colon.
     */
    private fun formatTime(time: String): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        val result = kotlin.runCatching {
            val date = sdf.parse(time)
            if (date != null) {
                return@runCatching SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(date)
            }
            return@runCatching time
        }
        result.exceptionOrNull()?.let {
            return time.substringBeforeLast(":")
        }
        return result.getOrDefault(time)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DubbingWorkResp) {

        val courseId = item.course
        val jsonObject = JSONObject(ConfigFileUtil.getCourseMapConfig())
        // The content config of this course; when Gson gets no JSON it yields null, and the page
        // range below is then skipped.
        val content = gson.fromJson(
            ConfigFileUtil.getCourseConfig(courseId),
            CourseContent::class.java
        )
        // A course id missing from the map makes optJSONObject return null, so course is null and
        // the name, level tag and cover fall back to empty values.
        val course = gson.fromJson(
            jsonObject.optJSONObject(courseId)?.toString(),
            Course::class.java
        )
        var pageStr = ""
        // Only the first and last page are shown, e.g. pages [12, 13, 14] give "（P12-P14）" and [5]
        // gives "（P5）"; an empty page list leaves pageStr empty.
        content?.lessons?.get(item.lesson)?.let { lesson ->
            when {
                lesson.page.size == 1 -> {
                    pageStr = "（P${lesson.page[0]}）"
                }
                lesson.page.size > 1 -> {
                    pageStr = "（P${lesson.page[0]}-P${lesson.page[lesson.page.size-1]}）"
                }
            }

        }
        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(item.code)
        }
        val courseNameView = holder.itemView.findViewById<TextView>(R.id.courseNameView)
        courseNameView.text = course?.courseNameEn ?: ""

        val lessonView = holder.itemView.findViewById<TextView>(R.id.lessonView)
        // With a page suffix the label reads, e.g., "Lesson 3（P12-P14）".
        lessonView.text = "Lesson ${item.lesson}"
        if (pageStr.isNotEmpty()) {
            lessonView.append(pageStr)
        }
        val timeView = holder.itemView.findViewById<TextView>(R.id.timeView)
        timeView.text = formatTime(item.time)

        val levelTagView = holder.itemView.findViewById<TextView>(R.id.levelTagView)
        // The level number is taken from characters 2..3 of the course id, without a leading zero;
        // a course missing from the map, like its name above, leaves it empty
        var levelTag = course?.courseId?.substring(2, 4) ?: ""
        if (levelTag.startsWith("0")){
            levelTag = levelTag.substring(1, levelTag.length)
        }
        // Without a course the view shows just "K".
        levelTagView.text = "K$levelTag"

        val coverView = holder.itemView.findViewById<ImageView>(R.id.coverView)
        coverView.loadImage(course?.cover ?: "")
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return ViewHolder(inflater.inflate(R.layout.item_dubbing_work, parent, false))
    }
}
