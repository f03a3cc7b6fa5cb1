// Stand-in for Decorator (com.rubensousa:decorator, not served here): only what this app calls,
// written from its call sites. Kotlin, because the app calls create(...) with named arguments.
package com.rubensousa.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal space of [spaceSizePx] between the items of a grid and around its outer edges. Items are
 * placed in columns by adapter position modulo the column count that [columnProvider] gives.
 * With [orientation] VERTICAL the columns run across the width; with HORIZONTAL across the height.
 */
class GridMarginDecoration private constructor(
    private val spaceSizePx: Int,
    private val columnProvider: ColumnProvider,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val columns = columnProvider.getNumberOfColumns().coerceAtLeast(1)
        val column = position % columns
        // Splitting the space this way gives every column the same width and the same gaps,
        // including the outer edges.
        val start = spaceSizePx - column * spaceSizePx / columns
        val end = (column + 1) * spaceSizePx / columns
        val first = if (position < columns) spaceSizePx else 0
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(first, start, spaceSizePx, end)
        } else {
            outRect.set(start, first, end, spaceSizePx)
        }
    }

    companion object {
        @JvmStatic
        fun create(spaceSizePx: Int, columnProvider: ColumnProvider, orientation: Int = RecyclerView.VERTICAL): GridMarginDecoration =
            GridMarginDecoration(spaceSizePx, columnProvider, orientation)
    }
}
