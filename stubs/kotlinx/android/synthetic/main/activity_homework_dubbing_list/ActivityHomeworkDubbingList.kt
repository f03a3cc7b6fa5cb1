// Stand-in for the accessors that kotlin-android-extensions generated for layout activity_homework_dubbing_list (the plugin
// does not exist for Kotlin 2): only the ids the app uses.
package kotlinx.android.synthetic.main.activity_homework_dubbing_list

import com.zendabex.student.ai.R

val android.app.Activity.refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
/**
 * Throws when the fragment has no view; the generated accessor gave null instead.
 */
val androidx.fragment.app.Fragment.refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val android.app.Activity.dubbingList: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.dubbingList)
val androidx.fragment.app.Fragment.dubbingList: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.dubbingList)
