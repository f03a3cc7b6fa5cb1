/*
 * Shows one earned medal in a dialog fragment, with its active image, name and description. A
 * shine image spins behind it until the close button is tapped. Everything is set up once in init
 * from the medal passed to the constructor.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.Medal

class MedalAlertDialog(private val medal: Medal) : BaseDialogFragment() {

    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(Medal())

    override fun layoutResId(): Int = R.layout.dialog_medal_alert

    override fun init(view: View, savedInstanceState: Bundle?) {
        val imageShine: ImageView = view.findViewById(R.id.imageShine)
        // One full turn from 0 to 359 degrees around the view's own centre (0.5 of its width and
        // height) every 8 seconds. The linear interpolator and infinite repeat keep the speed
        // constant at about 45 degrees per second.
        val animation = RotateAnimation(
            0f, 359f,
            RotateAnimation.RELATIVE_TO_SELF, .5f,
            RotateAnimation.RELATIVE_TO_SELF, .5f
        ).apply {
            interpolator = LinearInterpolator()
            repeatCount = RotateAnimation.INFINITE
            duration = 8000L
        }
        imageShine.startAnimation(animation)

        with(view) {
            findViewById<ImageView>(R.id.medalImageView)
                .loadImage(medal.imageActive ?: "")
            findViewById<TextView>(R.id.medalNameView).text = medal.name
            findViewById<TextView>(R.id.medalDescView).text = medal.desc
            findViewById<ImageView>(R.id.btnClose).setOnClickListener {
                // The repeating spin is stopped explicitly before the dialog is dismissed.
                imageShine.clearAnimation()
                dismiss()
            }
        }
    }
}
