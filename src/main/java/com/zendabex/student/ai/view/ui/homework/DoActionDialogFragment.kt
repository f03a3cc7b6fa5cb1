/*
 * Holds the argument and result keys of the homework reward flow, and the dialog that plays a
 * reward picture. init reads the serial, resolves the picture through actionImageRes, runs a
 * scale-in followed by a bounce, plays the sound and schedules the automatic close. The handler
 * and animator it keeps are released in onDestroyView, so neither reaches the view after it is
 * gone.
 */
package com.zendabex.student.ai.view.ui.homework

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.utils.ResIdUtil
import com.zendabex.student.ai.utils.SoundPoolManager
import com.zendabex.student.ai.view.ui.dialog.BaseDialogFragment

/** Argument: which reward action is played, e.g. [TYPE_BOSS_ACTION]. */
const val LESSON_ACTION_TYPE = "lesson_action_type"

/** Argument: the serial naming the action's picture (Course.Action.serial). */
const val LESSON_ACTION_SERIAL = "lesson_action_serial"

/** The course's acting boss, played after a three-star acting homework. */
const val TYPE_BOSS_ACTION = 1

/** Result extras of a finished homework step: its stars and its coins. */
const val LESSON_SUBTYPE_STAR = "star"

const val LESSON_SUBTYPE_COIN = "coin"

/**
 * Plays a course reward action: the picture named by the serial springs in with the done sound,
 * bounces, and the dialog closes by itself after a few seconds or on a tap.
 * The picture is the mipmap or drawable named "action_<serial>" (or the serial itself); without
 * one the excellent badge is shown.
 */
class DoActionDialogFragment : BaseDialogFragment() {

    /**
     * Main-looper handler, so the delayed close runs on the UI thread and can be cleared in
     * onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var animator: AnimatorSet? = null

    override fun layoutResId(): Int {
        return R.layout.dialog_do_action
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        // TYPE_BOSS_ACTION is the only type so far; every type is shown the same way.
        val serial = arguments?.getString(LESSON_ACTION_SERIAL)

        val actionImage = view.findViewById<AppCompatImageView>(R.id.iv_action)
        actionImage.setImageResource(actionImageRes(serial))

        view.setOnClickListener { dismissAllowingStateLoss() }

        // Springs in, then bounces twice.
        actionImage.scaleX = 0f
        actionImage.scaleY = 0f
        // Grows from nothing to full size over 500 ms; the overshoot carries it slightly past full
        // size before it settles.
        val scaleIn = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(actionImage, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(actionImage, "scaleY", 0f, 1f)
            )
            duration = 500
            interpolator = OvershootInterpolator()
        }
        // Rises 24 dp, lands, rises 12 dp and lands again over 900 ms; with the scale-in the whole
        // animation lasts 1.4 s, well inside the 3 s close.
        val bounce = ObjectAnimator.ofFloat(actionImage, "translationY", 0f, -dp(24f), 0f, -dp(12f), 0f)
            .setDuration(900)
        animator = AnimatorSet().apply {
            playSequentially(scaleIn, bounce)
            start()
        }
        SoundPoolManager.play(view.context, R.raw.done_effect)
        // isAdded is checked because a tap may already have dismissed the dialog before the delay
        // ends.
        handler.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, AUTO_DISMISS_MILLIS)
    }

    /**
     * Tries each name as a mipmap, then as a drawable, and returns the first hit. Serial "Boss1"
     * tries action_boss1, then boss1; serial "7" tries only action_7, since a bare "7" is dropped.
     */
    private fun actionImageRes(serial: String?): Int {
        if (!serial.isNullOrEmpty()) {
            val context = requireContext()
            val name = serial.lowercase()
            // a name of digits alone is read by getIdentifier as a resource id, not a name
            listOf("action_$name", name).filter { it.toIntOrNull() == null }.forEach { candidate ->
                val mipmap = ResIdUtil.getMipmapResId(context, candidate)
                if (mipmap != 0) return mipmap
                val drawable = ResIdUtil.getDrawableResId(context, candidate)
                if (drawable != 0) return drawable
            }
        }
        return R.mipmap.ic_excellent
    }

    /**
     * Converts dp to pixels; at density 3, 24 dp becomes 72 px.
     */
    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    override fun onDestroyView() {
        // Clearing with null removes every pending message and callback, not only the close.
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    companion object {
        private const val AUTO_DISMISS_MILLIS = 3000L
    }
}
