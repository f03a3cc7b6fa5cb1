// Stand-in for the accessors that kotlin-android-extensions generated for layout item_exercise_choose_picture (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.item_exercise_choose_picture.view

import com.zendabex.student.ai.R

val android.view.View.image: android.widget.ImageView get() = findViewById(R.id.image)
