/*
 * Handles choosing the role card again: a click stores the new card and stops playback, and the
 * end of choosing resets all dialogue progress and restarts acting from the start.
 */
package com.zendabex.student.ai.view.ui.homework

import android.view.View
import android.widget.RelativeLayout
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityHomeworkActingBinding
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean
import com.zendabex.student.ai.mvp.ui.view.CardReChoiceView

class CardReChooseEndListener(
    private val binding: ActivityHomeworkActingBinding,
    private val activity: HomeworkActingActivity
) : CardReChoiceView.OnChooseCardEndListener {

    override fun onCardClick(studentChosen: CardFlipBean) {
        activity.studentRoleBean = studentChosen
        activity.playerStop()
    }

    override fun onCardChooseEnd() {
        // Empties the messages, refreshes the adapter, rewinds the position to 0 and drops
        // collected answers, so no scores from the earlier role carry over.
        activity.mItems.clear()
        activity.adapter.notifyDataSetChanged()
        activity.mCurPos = 0
        activity.answerBeans.clear()
        // The back button is restored here, and the re-choosing flag is cleared.
        binding.toolBar.findViewById<RelativeLayout>(R.id.toolbar_back).visibility =
            View.VISIBLE
        binding.toolBar.findViewById<RelativeLayout>(R.id.toolbar_back).isEnabled =
            true
        activity.isReChoosingCard = false
        binding.actingView.visibility = View.VISIBLE
        // Raises the acting view above the card view before the card view is hidden.
        binding.actingView.bringToFront()
        binding.cardReChoiceView.visibility = View.GONE
        activity.showNextActing()
    }
}
