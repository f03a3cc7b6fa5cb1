/*
 * Draws a flat colored bar of dividerHeight thickness over a RecyclerView after each child except
 * the adapter's last item. orientation chooses between bars along the bottom edge of rows in a
 * vertical list and bars along the right edge of columns in a horizontal list. leftInset and
 * rightInset trim the bar's ends on the cross axis. The bar is drawn in onDrawOver and no item
 * offsets are set, so it covers the edge of each child rather than filling a gap.
 */
package com.zendabex.student.ai.view.widget

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class InsetDivider(
    val orientation: Int = VERTICAL_LIST,
    private val dividerHeight: Int,
    private val dividerColor: Int,
    private val leftInset: Int = 0,
    private val rightInset: Int = 0
) : RecyclerView.ItemDecoration() {
    companion object {
        const val VERTICAL_LIST = RecyclerView.VERTICAL
        const val HORIZONTAL_LIST = RecyclerView.HORIZONTAL
    }

    private var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = dividerColor
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft + leftInset
        val right = parent.width - parent.paddingRight - rightInset
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The last adapter position gets no bar, so nothing trails the final item.
            if (parent.getChildAdapterPosition(child) != parent.adapter!!.itemCount - 1) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Adding translationY keeps the bar attached to an item while it is animated or
                // moved.
                val top = child.bottom + params.bottomMargin + child.translationY.roundToInt()
                // The bar grows upward from the child's edge: bottom 200, margin 0, dividerHeight
                // 2 gives a rect from 198 to 200.
                val bottom = top - dividerHeight
                c.drawRect(left.toFloat(), bottom.toFloat(), right.toFloat(), top.toFloat(), mPaint)
            }
        }
    }


    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        // In a horizontal list the two insets trim the bar's top and bottom instead.
        val top = parent.paddingTop + leftInset
        val bottom = parent.height - parent.paddingBottom - rightInset
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) != parent.adapter!!.itemCount - 1) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val right = child.right + params.rightMargin + child.translationX.roundToInt()
                // The bar sits inside the child's right edge: right 300 and dividerHeight 2 span
                // 298 to 300.
                val left = right - dividerHeight
                c.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    mPaint
                )
            }
        }
    }

}
