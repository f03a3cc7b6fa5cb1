// Stand-in for Decorator (com.rubensousa:decorator, not served here): only what this app calls,
// written from its call sites. Kotlin, because the app calls create(...) with named arguments.
package com.rubensousa.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical margins for a vertical list: [verticalMargin] above the first item and below every
 * item, so items are spaced equally and the list edges get the same space.
 */
class LinearMarginDecoration private constructor(
    private val verticalMargin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        outRect.set(0, if (position == 0) verticalMargin else 0, 0, verticalMargin)
    }

    companion object {
        @JvmStatic
        fun createVertical(verticalMargin: Int): LinearMarginDecoration = LinearMarginDecoration(verticalMargin)
    }
}
