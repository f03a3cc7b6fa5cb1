/*
 * Supplies the three achievement pages (medal, role, prize) to a ViewPager2. Each fragment is
 * created once, when the adapter is built, and is looked up by its page index.
 */
package com.zendabex.student.ai.view.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendabex.student.ai.view.ui.achievement.MedalFragment
import com.zendabex.student.ai.view.ui.achievement.PrizeFragment
import com.zendabex.student.ai.view.ui.achievement.RoleFragment

class AchievementFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * The keys are the PAGE_ constants 0 to 2, so the item count is 3 and each position maps
     * directly to a key.
     */
    private val fragments = SparseArray<Fragment>().apply {
        put(PAGE_MEDAL, MedalFragment())
        put(PAGE_ROLE, RoleFragment())
        put(PAGE_PRIZE, PrizeFragment())
    }

    override fun getItemCount() = fragments.size()

    /**
     * The same fragment instance is returned each time ViewPager2 asks for a position.
     */
    override fun createFragment(position: Int) = fragments[position]

    /**
     * These constants double as page positions, so callers can switch pages by index.
     */
    companion object {
        const val PAGE_MEDAL = 0
        const val PAGE_ROLE = 1
        const val PAGE_PRIZE = 2
    }
}
