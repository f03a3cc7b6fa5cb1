/*
 * Holds two RecyclerView decorations for spacing between list items. LinearDividerDecoration
 * reserves a gap after every item except the last in getItemOffsets. When its color is visible,
 * onDraw paints that gap using the same last-item test. GridSpaceItemDecoration splits a fixed
 * space across columns using each item's adapter position alone, so it keeps no state between
 * calls.
 */
package com.zendabex.student.ai.mvp.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView spacings used across the app's lists.
 */
public class ItemDecoration {

    private ItemDecoration() {
    }

    /**
     * Gap of a fixed size between the items of a list, painted in a color (transparent by
     * default). Orientation 0 (HORIZONTAL) puts the gap after each item on the right, 1 (VERTICAL)
     * below each item; no gap follows the last item.
     */
    public static class LinearDividerDecoration extends RecyclerView.ItemDecoration {
        private final int orientation;
        /**
         * Gap in pixels, used both as the offset and as the painted thickness; onDraw paints
         * nothing when it is 0 or less.
         */
        private final int size;
        private final Paint paint;

        public LinearDividerDecoration(int orientation, int size) {
            this(orientation, size, Color.TRANSPARENT);
        }

        public LinearDividerDecoration(int orientation, int size, int color) {
            this.orientation = orientation;
            this.size = size;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }

        /**
         * True when the view is the adapter's final item. With no adapter nothing is last, and a
         * view without an adapter position (-1) counts as last only when the adapter is empty.
         */
        private boolean isLast(View view, RecyclerView parent) {
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            return adapter != null && position == adapter.getItemCount() - 1;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            // The last item gets no offset, so the list ends flush with its final item.
            if (isLast(view, parent)) {
                outRect.set(0, 0, 0, 0);
            } else if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(0, 0, size, 0);
            } else {
                outRect.set(0, 0, 0, size);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A fully transparent color, the default, skips all drawing, but the offsets from
            // getItemOffsets still apply.
            if (Color.alpha(paint.getColor()) == 0 || size <= 0) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Same test as the offsets, so no bar is drawn where no gap was reserved.
                if (isLast(child, parent)) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == RecyclerView.HORIZONTAL) {
                    // Starts past the child's right margin and follows its translation, so the bar
                    // stays next to an item being animated; it spans only the child's own height.
                    int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                    c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
                } else {
                    int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                    // Vertical bars run the full width inside the list's padding, not just the
                    // child's width.
                    c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
                }
            }
        }
    }

    /**
     * Even spacing for a grid of spanCount columns: space between columns and between rows, none
     * on the outer edges, and every cell keeps the same width.
     */
    public static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int spanCount;

        public GridSpaceItemDecoration(int space, int spanCount) {
            this.space = space;
            // Clamped so a span count of 0 or less cannot lead to a division by zero in
            // getItemOffsets.
            this.spanCount = Math.max(1, spanCount);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The column comes from the position alone, which holds when every item takes exactly
            // one span.
            int column = position % spanCount;
            // Each cell gives up the same total width; e.g. 3 columns with space 12 take 0+8,
            // 4+4 and 8+0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Only rows after the first get a top gap, so there is no space above the first row or
            // below the last.
            outRect.top = position >= spanCount ? space : 0;
            outRect.bottom = 0;
        }
    }
}
