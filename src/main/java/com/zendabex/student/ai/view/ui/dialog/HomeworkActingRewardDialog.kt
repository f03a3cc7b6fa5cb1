/*
 * Shows the result of an acting exercise: the role and user avatars, a star row, the coin gain and
 * a rating image chosen from the star count, and it plays a completion sound. Each of the two
 * buttons runs its callback first and then dismisses, so callers act while the dialog is still
 * attached. The bottom callback is optional.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.widget.LinearStarView
import com.zendabex.student.ai.utils.SoundPoolManager
import com.zendabex.student.ai.utils.UserCacheUtil
import com.makeramen.roundedimageview.RoundedImageView
import java.text.MessageFormat

class HomeworkActingRewardDialog(
    val star: Int,
    val coin: Int,
    private val roleAvatarUrl: String,
    private val onTopButtonClickListener: () -> Unit,
    private val onBottomButtonClickListener: (() -> Unit)? = null
) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(0, 0, "", {})

    override fun init(view: View, savedInstanceState: Bundle?) {

        view.findViewById<RoundedImageView>(R.id.roleAvatar).loadImage(roleAvatarUrl, R.mipmap.avatar_default)
        view.findViewById<RoundedImageView>(R.id.userAvatar).loadImage(UserCacheUtil.avatar, R.mipmap.avatar_default)

        view.findViewById<LinearStarView>(R.id.starView).setSize(dp2px(view, 38f), dp2px(view, 9f))
        view.findViewById<LinearStarView>(R.id.starView).setStar(star)

        val coinView = view.findViewById<AppCompatTextView>(R.id.coinView)
        // MessageFormat formats the Int with locale grouping, so 1234 becomes "+1,234" in an
        // English locale, unlike a plain string template.
        coinView.text = MessageFormat.format("+{0}", coin)

        // The thresholds are checked from the top down: 3 or more stars shows excellent, exactly 2
        // shows great, and 0, 1 or any negative value shows good.
        when {
            star > 2 -> view.findViewById<AppCompatImageView>(R.id.reward_img).setImageResource(R.mipmap.ic_excellent)
            star > 1 -> view.findViewById<AppCompatImageView>(R.id.reward_img).setImageResource(R.mipmap.ic_great)
            else -> view.findViewById<AppCompatImageView>(R.id.reward_img).setImageResource(R.mipmap.ic_good)
        }

        val btnChangeRole = view.findViewById<TextView>(R.id.btnChangeRole)
        btnChangeRole.setOnClickListener {
            onTopButtonClickListener.invoke()
            this.dismiss()
        }

        val btnNext = view.findViewById<TextView>(R.id.btnNext)
        btnNext.setOnClickListener {
            // When no bottom callback is given, the button only dismisses.
            onBottomButtonClickListener?.invoke()
            this.dismiss()
        }
        SoundPoolManager.play(view.context, R.raw.done_effect)
    }


    override fun layoutResId(): Int {
        return R.layout.dialog_homework_acting_reward
    }

    /**
     * Supplies Gravity.TOP to the base dialog's gravity hook.
     */
    override fun windowGravity(): Int {
        return Gravity.TOP
    }
}
