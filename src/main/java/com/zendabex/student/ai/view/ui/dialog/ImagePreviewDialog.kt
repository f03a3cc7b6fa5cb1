/*
 * Shows the image at url in a dialog dimmed by 0.4, and any tap on its root view closes it;
 * BaseDialogFragment consumes the layout, dim and init hooks.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R

class ImagePreviewDialog(val url: String) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this("")

    override fun layoutResId(): Int = R.layout.dialog_image_preview

    override fun dimAmount(): Float = 0.4f

    override fun init(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.image).run {
            loadImage(url)
        }
        view.setOnClickListener { dismiss() }
    }
}
