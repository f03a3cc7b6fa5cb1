// Stand-in for the accessors that kotlin-android-extensions generated for layout activity_homework_dubbing_detail (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.activity_homework_dubbing_detail

import com.zendabex.student.ai.R

val android.app.Activity.toolBar: android.widget.RelativeLayout get() = findViewById(R.id.toolBar)
/**
 * requireView() throws when the fragment has no view, where the generated accessor gave null. The
 * generated accessors also cached lookups; these call findViewById each time.
 */
val androidx.fragment.app.Fragment.toolBar: android.widget.RelativeLayout get() = requireView().findViewById(R.id.toolBar)
val android.app.Activity.videoView: com.kk.taurus.playerbase.widget.BaseVideoView get() = findViewById(R.id.videoView)
val androidx.fragment.app.Fragment.videoView: com.kk.taurus.playerbase.widget.BaseVideoView get() = requireView().findViewById(R.id.videoView)
val android.app.Activity.infoView: android.widget.LinearLayout get() = findViewById(R.id.infoView)
val androidx.fragment.app.Fragment.infoView: android.widget.LinearLayout get() = requireView().findViewById(R.id.infoView)
val android.app.Activity.timeView: android.widget.TextView get() = findViewById(R.id.timeView)
val androidx.fragment.app.Fragment.timeView: android.widget.TextView get() = requireView().findViewById(R.id.timeView)
val android.app.Activity.btnShare: android.widget.ImageView get() = findViewById(R.id.btnShare)
val androidx.fragment.app.Fragment.btnShare: android.widget.ImageView get() = requireView().findViewById(R.id.btnShare)
