// Stand-in for the accessors that kotlin-android-extensions generated for layout fragment_exercise_fill_blank (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.fragment_exercise_fill_blank.view

import com.zendabex.student.ai.R

val android.view.View.voice_view: com.zendabex.student.ai.mvp.ui.widget.VoiceView get() = findViewById(R.id.voice_view)
val android.view.View.questionList: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.questionList)
val android.view.View.answerList: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.answerList)
val android.view.View.star_view: com.zendabex.student.ai.mvp.ui.widget.StarView get() = findViewById(R.id.star_view)
val android.view.View.guide_gif: android.widget.ImageView get() = findViewById(R.id.guide_gif)
