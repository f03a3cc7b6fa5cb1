// Stand-in for the accessors that kotlin-android-extensions generated for layout item_word_synonym (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.item_word_synonym.view

import com.zendabex.student.ai.R

val android.view.View.cn: android.widget.TextView get() = findViewById(R.id.cn)
val android.view.View.en: android.widget.TextView get() = findViewById(R.id.en)
