/*
 * Shows a lightly dimmed loading dialog with an optional message and a frame animation built from
 * forty images. init creates the FrameAnimDrawable and puts it on the image view; onResume starts
 * it and onStop stops it, so frames only advance while the dialog is visible.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.view.widget.FrameAnimDrawable

/**
 * A null loadingMsg keeps whatever text the layout defines.
 */
class LoadingDialog(private val loadingMsg: String? = null) : BaseDialogFragment() {
    override fun layoutResId(): Int = R.layout.dialog_loading

    override fun dimAmount(): Float = 0.2f

    /**
     * Frame resources, handed to FrameAnimDrawable in this order.
     */
    private val images = intArrayOf(
        R.mipmap.loading1,
        R.mipmap.loading2,
        R.mipmap.loading3,
        R.mipmap.loading4,
        R.mipmap.loading5,
        R.mipmap.loading6,
        R.mipmap.loading7,
        R.mipmap.loading8,
        R.mipmap.loading9,
        R.mipmap.loading10,
        R.mipmap.loading11,
        R.mipmap.loading12,
        R.mipmap.loading13,
        R.mipmap.loading14,
        R.mipmap.loading15,
        R.mipmap.loading16,
        R.mipmap.loading17,
        R.mipmap.loading18,
        R.mipmap.loading19,
        R.mipmap.loading20,
        R.mipmap.loading21,
        R.mipmap.loading22,
        R.mipmap.loading23,
        R.mipmap.loading24,
        R.mipmap.loading25,
        R.mipmap.loading26,
        R.mipmap.loading27,
        R.mipmap.loading28,
        R.mipmap.loading29,
        R.mipmap.loading30,
        R.mipmap.loading31,
        R.mipmap.loading32,
        R.mipmap.loading33,
        R.mipmap.loading34,
        R.mipmap.loading35,
        R.mipmap.loading36,
        R.mipmap.loading37,
        R.mipmap.loading38,
        R.mipmap.loading39,
        R.mipmap.loading40
    )

    /**
     * Null until init runs, so the safe calls in onResume and onStop do nothing before then.
     */
    private var frameAnimDrawable: FrameAnimDrawable? = null

    override fun init(view: View, savedInstanceState: Bundle?) {
        val imageLoading = view.findViewById<AppCompatImageView>(R.id.image_loading)
        val textLoading = view.findViewById<AppCompatTextView>(R.id.text_loading)

        loadingMsg?.run {
            textLoading.text = this
        }
        // A new drawable is built on each init call and replaces the previous reference.
        frameAnimDrawable = FrameAnimDrawable(33, images, resources)
        imageLoading.setImageDrawable(frameAnimDrawable)
    }

    override fun onResume() {
        super.onResume()

        // Starting here rather than in init lets the animation resume when the dialog returns from
        // the background, paired with the stop in onStop.
        frameAnimDrawable?.start()

        parentFragmentManager
    }

    override fun onStop() {
        super.onStop()

        frameAnimDrawable?.stop()
    }
}
