// Stand-in for the accessors that kotlin-android-extensions generated for layout item_daily (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.item_daily.view

import com.zendabex.student.ai.R

val android.view.View.course_title: android.widget.TextView get() = findViewById(R.id.course_title)
val android.view.View.daily_number: android.widget.TextView get() = findViewById(R.id.daily_number)
val android.view.View.daily_title: android.widget.TextView get() = findViewById(R.id.daily_title)
