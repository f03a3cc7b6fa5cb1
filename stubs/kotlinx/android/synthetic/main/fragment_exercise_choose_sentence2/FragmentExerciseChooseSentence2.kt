// Stand-in for the accessors that kotlin-android-extensions generated for layout fragment_exercise_choose_sentence2 (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.fragment_exercise_choose_sentence2

import com.zendabex.student.ai.R

val android.app.Activity.question_view: android.widget.LinearLayout get() = findViewById(R.id.question_view)
/**
 * requireView() throws when the fragment has no view, where the generated accessor gave null.
 * These lookups are not cached, unlike the generated ones.
 */
val androidx.fragment.app.Fragment.question_view: android.widget.LinearLayout get() = requireView().findViewById(R.id.question_view)
val android.app.Activity.voice_view: com.zendabex.student.ai.mvp.ui.widget.VoiceView get() = findViewById(R.id.voice_view)
val androidx.fragment.app.Fragment.voice_view: com.zendabex.student.ai.mvp.ui.widget.VoiceView get() = requireView().findViewById(R.id.voice_view)
val android.app.Activity.choice_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.choice_list)
val androidx.fragment.app.Fragment.choice_list: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.choice_list)
val android.app.Activity.answer_view: android.widget.RelativeLayout get() = findViewById(R.id.answer_view)
val androidx.fragment.app.Fragment.answer_view: android.widget.RelativeLayout get() = requireView().findViewById(R.id.answer_view)
val android.app.Activity.sentence: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.sentence)
val androidx.fragment.app.Fragment.sentence: androidx.appcompat.widget.AppCompatTextView get() = requireView().findViewById(R.id.sentence)
val android.app.Activity.star_view: com.zendabex.student.ai.mvp.ui.widget.StarView get() = findViewById(R.id.star_view)
val androidx.fragment.app.Fragment.star_view: com.zendabex.student.ai.mvp.ui.widget.StarView get() = requireView().findViewById(R.id.star_view)
val android.app.Activity.recorderView: com.zendabex.student.ai.mvp.ui.widget.RecorderView get() = findViewById(R.id.recorderView)
val androidx.fragment.app.Fragment.recorderView: com.zendabex.student.ai.mvp.ui.widget.RecorderView get() = requireView().findViewById(R.id.recorderView)
