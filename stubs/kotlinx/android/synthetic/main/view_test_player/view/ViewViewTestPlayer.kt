// Stand-in for the accessors that kotlin-android-extensions generated for layout view_test_player (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.view_test_player.view

import com.zendabex.student.ai.R

val android.view.View.btnMiddle: com.zendabex.student.ai.mvp.ui.widget.VoiceImageView get() = findViewById(R.id.btnMiddle)
val android.view.View.btnRight: com.zendabex.student.ai.mvp.ui.widget.VoiceImageView get() = findViewById(R.id.btnRight)
