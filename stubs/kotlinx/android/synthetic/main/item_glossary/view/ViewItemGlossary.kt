// Stand-in for the accessors that kotlin-android-extensions generated for layout item_glossary (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.item_glossary.view

import com.zendabex.student.ai.R

val android.view.View.section_title: android.widget.TextView get() = findViewById(R.id.section_title)
val android.view.View.click_root: android.widget.LinearLayout get() = findViewById(R.id.click_root)
val android.view.View.btn_check: android.widget.ImageView get() = findViewById(R.id.btn_check)
val android.view.View.word: android.widget.TextView get() = findViewById(R.id.word)
val android.view.View.pronunciation: android.widget.TextView get() = findViewById(R.id.pronunciation)
val android.view.View.interpretation: android.widget.TextView get() = findViewById(R.id.interpretation)
val android.view.View.voice: com.zendabex.student.ai.mvp.ui.widget.VoiceImageView get() = findViewById(R.id.voice)
