// Stand-in for the accessors that kotlin-android-extensions generated for layout item_example_sentence (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.item_example_sentence.view

import com.zendabex.student.ai.R

val android.view.View.en: android.widget.TextView get() = findViewById(R.id.en)
val android.view.View.cn: android.widget.TextView get() = findViewById(R.id.cn)
val android.view.View.voice: com.zendabex.student.ai.mvp.ui.widget.VoiceImageView get() = findViewById(R.id.voice)
