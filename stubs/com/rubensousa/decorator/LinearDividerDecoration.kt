// Stand-in for Decorator (com.rubensousa:decorator, not served here): only what this app calls,
// written from its call sites. Kotlin, because the app calls create(...) with named arguments.
package com.rubensousa.decorator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider line of [size] px in [color] between the items of a vertical list (none after the last
 * item), inset by [leftMargin] and [rightMargin] from the list's padded edges.
 */
class LinearDividerDecoration private constructor(
    private val color: Int,
    private val size: Int,
    private val leftMargin: Int,
    private val rightMargin: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        this.color = this@LinearDividerDecoration.color
    }

    private fun hasDividerAfter(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && position < state.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDividerAfter(view, parent, state)) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = (parent.paddingLeft + leftMargin).toFloat()
        val right = (parent.width - parent.paddingRight - rightMargin).toFloat()
        if (right <= left) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDividerAfter(child, parent, state)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin + child.translationY
            c.drawRect(left, top, right, top + size, paint)
        }
    }

    companion object {
        @JvmStatic
        fun create(color: Int, size: Int, leftMargin: Int = 0, rightMargin: Int = 0): LinearDividerDecoration =
            LinearDividerDecoration(color, size, leftMargin, rightMargin)
    }
}
