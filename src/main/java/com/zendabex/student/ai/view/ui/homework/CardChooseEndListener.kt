/*
 * Handles the first choice of role card: each click stores the chosen card on the activity and
 * stops playback, and when choosing ends the card view is swapped for the acting view.
 */
package com.zendabex.student.ai.view.ui.homework

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zendabex.student.ai.databinding.ActivityHomeworkActingBinding
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean
import com.zendabex.student.ai.mvp.ui.view.CardChoiceView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CardChooseEndListener(
    private val binding: ActivityHomeworkActingBinding,
    private val activity: HomeworkActingActivity
) : CardChoiceView.OnChooseCardEndListener {
    override fun onCardClick(studentChosen: CardFlipBean) {
        activity.studentRoleBean = studentChosen
        activity.playerStop()
    }

    override fun onCardChooseEnd() {
        activity.lifecycleScope.launch {
            // Leaves the chosen card on screen for two seconds first; the coroutine runs in the
            // activity's lifecycleScope, so it is cancelled if the activity is destroyed.
            delay(2000)
            binding.cardChoiceView.visibility = View.GONE
            activity.showActingView()
        }
    }
}
