// Stand-in for the accessors that kotlin-android-extensions generated for layout view_keyboard (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.view_keyboard.view

import com.zendabex.student.ai.R

val android.view.View.mRoot: android.widget.LinearLayout get() = findViewById(R.id.mRoot)
val android.view.View.keyboardFinish: android.widget.TextView get() = findViewById(R.id.keyboardFinish)
val android.view.View.keyboardView: android.inputmethodservice.KeyboardView get() = findViewById(R.id.keyboardView)
