/*
 * Shows a course award: prize image, course level, course name with an optional part number, a
 * performance title chosen from the star count, and the award time. A shine image spins
 * continuously behind it. All views are filled once in init from the prize given to the
 * constructor, and the close button stops the spin before dismissing.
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
import com.zendabex.student.ai.model.Prize
import com.zendabex.student.ai.utils.BusinessUtil

class PrizeAlertDialog(private val prize: Prize) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(Prize())

    override fun layoutResId(): Int = R.layout.dialog_prize_alert

    override fun init(view: View, savedInstanceState: Bundle?) {
        val imageShine: ImageView = view.findViewById(R.id.imageShine)
        // One turn from 0 to 359 degrees around the view's centre every 8 seconds, linear and
        // repeated forever.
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
        val prizeImageView: ImageView = view.findViewById(R.id.prizeImageView)
        val courseLevelView: TextView = view.findViewById(R.id.courseLevelView)
        val courseNameView: TextView = view.findViewById(R.id.courseNameView)
        val prizeConclusionView: TextView = view.findViewById(R.id.prizeConclusionView)
        val prizeDateView: TextView = view.findViewById(R.id.prizeDateView)

        prizeImageView.loadImage(prize.image ?: "")
        // courseId must be non-null here, since !! throws otherwise. The level is wrapped in
        // full-width parentheses.
        courseLevelView.text =
            "（${BusinessUtil.courseIdToLevel(prize.courseId!!)}）"
        val courseName = prize.courseNameEn
        // A positive part is appended, so part 2 gives the course name followed by " Part 2". Zero
        // or a negative value shows the bare name.
        courseNameView.text = if (prize.part > 0) {
            courseName + " Part ${prize.part}"
        } else
            courseName
        // Three stars give Excellence and two give Great. Any other count, including 0, 1 or more
        // than 3, falls back to Good.
        prizeConclusionView.text = when (prize.star) {
            2 -> "The Great Performance Award"
            3 -> "The Excellence Performance Award"
            else -> "The Good Performance Award"
        }
        prizeDateView.text = BusinessUtil.timeMillisToMedium(prize.time)

        with(view) {
            findViewById<ImageView>(R.id.btnClose).setOnClickListener {
                // The repeating animation is cleared before dismissing.
                imageShine.clearAnimation()
                dismiss()
            }
        }
    }
}
