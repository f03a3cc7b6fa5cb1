/*
 * Shows a homework result with a large star view, the coin gain, two configurable buttons and a
 * rating image whose size and margin vary with the star count. It inflates its own layout and
 * styles its own window. onCreateView inflates the layout, onViewCreated binds the content and
 * buttons, and onActivityCreated sets the window attributes. Back press and outside touch cannot
 * cancel it, so the buttons are the only way out, and each button dismisses before running its
 * callback.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendabex.baselibrary.extensions.dimen2px
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.widget.StarViewLarge
import com.zendabex.student.ai.utils.SoundPoolManager

class HomeworkRewardDialog(
        val star: Int,
        val coin: Int,
        val whiteButtonText: String = "再做一遍",
        val whiteButtonOnClick: () -> Unit = {},
        val blueButtonEnable: Boolean = true,
        val blueButtonText: String = "完成",
        val blueButtonOnClick: () -> Unit = {}
) : DialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(0, 0)


    // Holds the inflated layout. It is assigned in onCreateView and not read anywhere else.
    private lateinit var rootView: View


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.dialog_homework_reward, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = false

        requireView().findViewById<AppCompatTextView>(R.id.whiteButton).let {
            it.text = whiteButtonText
        }
        requireView().findViewById<AppCompatTextView>(R.id.whiteButton).setOnClickListener {
            dismiss()
            whiteButtonOnClick()
        }

        requireView().findViewById<AppCompatTextView>(R.id.blueButton).let {
            // A false blueButtonEnable hides the blue button with GONE, so it takes no layout
            // space.
            it.visibility = if (!blueButtonEnable) View.GONE else View.VISIBLE
        }
        requireView().findViewById<AppCompatTextView>(R.id.blueButton).let {
            it.text = blueButtonText
        }
        requireView().findViewById<AppCompatTextView>(R.id.blueButton).setOnClickListener {
            dismiss()
            blueButtonOnClick()
        }

        //星星
        requireView().findViewById<StarViewLarge>(R.id.starView).setStar(star)
        //金币数量
        requireView().findViewById<AppCompatTextView>(R.id.coinNum).let {
            // This is a plain template, so 1234 shows as "+1234" with no grouping.
            it.text = "+$coin"

        }
        //奖励图片
        requireView().findViewById<AppCompatImageView>(R.id.rewardLevelImage).let {
            // The layout params are changed in place, so the requestLayout call below is what
            // makes the new margin, width and ratio take effect.
            val constraintLayout = it.layoutParams as ConstraintLayout.LayoutParams
            when {
                // Larger star counts get a larger image. Three or more stars use 60% width and
                // ratio 2.55, 2 stars use 57% and 2.48, and anything lower uses 52.8% and 2.34.
                // Read as width to height, a ratio of 2.55 at 600 px wide gives about 235 px tall.
                star >= 3 -> {
                    requireView().findViewById<AppCompatImageView>(R.id.rewardLevelImage).apply {
                        setImageResource(R.mipmap.ic_excellent)
                    }
                    constraintLayout.topMargin = dimen2px(requireContext(), R.dimen.dp_62)
                    constraintLayout.matchConstraintPercentWidth = 0.6f
                    constraintLayout.dimensionRatio = "2.55"
                }
                star >= 2 -> {
                    requireView().findViewById<AppCompatImageView>(R.id.rewardLevelImage).setImageResource(R.mipmap.ic_great)
                    constraintLayout.topMargin = dimen2px(requireContext(), R.dimen.dp_58)
                    constraintLayout.matchConstraintPercentWidth = 0.57f
                    constraintLayout.dimensionRatio = "2.48"
                }
                else -> {
                    requireView().findViewById<AppCompatImageView>(R.id.rewardLevelImage).setImageResource(R.mipmap.ic_good)
                    constraintLayout.topMargin = dimen2px(requireContext(), R.dimen.dp_58)
                    constraintLayout.matchConstraintPercentWidth = 0.528f
                    constraintLayout.dimensionRatio = "2.34"
                }
            }

            requireView().findViewById<AppCompatImageView>(R.id.rewardLevelImage).requestLayout()

        }
        
        SoundPoolManager.play(view.context,R.raw.done_effect)
    }

    fun show(manager: FragmentManager) {
        // Uses the class simple name as the fragment tag, so a shown instance can be found by that
        // tag.
        super.show(manager, javaClass.simpleName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Once the dialog exists, this dims the background to 40%, fills the screen, clears the
        // window background so only the layout draws, centers the window and uses the dialog_zoom
        // animations. Reassigning attributes makes the window apply the changed values.
        dialog?.window?.apply {
            attributes.apply {
                dimAmount = 0.4f
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT

            }?.let { attributes = it }
            setBackgroundDrawable(ColorDrawable(0))
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_zoom)
        }
    }


    fun isShowing(): Boolean {
        // Returns false before the dialog is created or after it is gone, because dialog is null
        // then.
        return dialog?.isShowing == true
    }


}
