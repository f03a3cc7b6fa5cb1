// Stand-in for the accessors that kotlin-android-extensions generated for layout view_transformation_record (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.view_transformation_record.view

import com.zendabex.student.ai.R

/**
 * Each property looks up, on every read, the view with that id under the receiver view, typed as
 * the widget the layout gives it.
 */
val android.view.View.smallStarView: android.widget.LinearLayout get() = findViewById(R.id.smallStarView)
val android.view.View.smallStar1: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.smallStar1)
val android.view.View.smallStar2: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.smallStar2)
val android.view.View.smallStar3: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.smallStar3)
val android.view.View.scoreView: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.scoreView)
val android.view.View.tvTip: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvTip)
val android.view.View.btnLeft: com.zendabex.student.ai.mvp.ui.widget.VoiceImageView get() = findViewById(R.id.btnLeft)
val android.view.View.btnMiddle: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.btnMiddle)
val android.view.View.btnRight: com.zendabex.student.ai.mvp.ui.widget.VoiceImageView get() = findViewById(R.id.btnRight)
val android.view.View.waveLine: com.zendabex.student.ai.mvp.ui.widget.WaveLineView get() = findViewById(R.id.waveLine)
val android.view.View.reciteTimer: com.zendabex.student.ai.mvp.ui.widget.ReciteTimer get() = findViewById(R.id.reciteTimer)
val android.view.View.btnTimer: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.btnTimer)
val android.view.View.bigStarView: android.widget.LinearLayout get() = findViewById(R.id.bigStarView)
val android.view.View.bigStar1: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.bigStar1)
val android.view.View.bigStar2: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.bigStar2)
val android.view.View.bigStar3: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.bigStar3)
