/*
 * Shows a horizontal row of numbered steps: a FrameLayout holding a RecyclerView whose String
 * items "1".."max" are bound by the inner StepViewVB. Setting max rebuilds the list, scrolls to
 * currentIndex and shows the view only when there are at least two steps. Setting currentIndex
 * scrolls toward that step through CenterLayoutManager. The binder reads currentIndex when it
 * binds a row, so rows at or before it are marked selected and only the row at it shows the
 * indicator image.
 */
package com.zendabex.student.ai.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.student.ai.R
import com.zendabex.student.ai.mvp.ui.widget.CenterLayoutManager

class HomeworkStepView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The initializer writes the backing field directly, so the setter does not run during
     * construction, before the list and adapter fields exist.
     */
    var max: Int = 0
        set(value) {
            field = value
            // A max of 0 or 1 only hides the view; the old items stay in the list.
            if (value > 1) {
                mItems.clear()
                for (i in 1..value) {
                    mItems.add(i.toString())
                }
                mAdapter.items = mItems
                mAdapter.notifyDataSetChanged()
                // This applies a currentIndex that was stored before the list was long enough.
                layoutManager.smoothScrollToPosition(recyclerView, currentIndex)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

    var currentIndex: Int = 0
        set(value) {
            field = value
            // An index at or past the item count, e.g. 3 while max is still 0, is only stored; the
            // max setter scrolls to it later.
            if (value < mItems.size) {
                layoutManager.smoothScrollToPosition(recyclerView, value)
            }
        }


    private val recyclerView = RecyclerView(context)
    private val layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val mAdapter = MultiTypeAdapter()
    private val mItems = arrayListOf<String>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    inner class StepViewVB : ItemViewBinder<String, ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, item: String) {
            val itemView = holder.itemView
            val adapterPosition = holder.adapterPosition
            //判断展示ImageView Line
            if (adapterPosition == 0 || adapterPosition == adapterItems.size - 1) {
                if (adapterPosition == 0) {
                    itemView.findViewById<View>(R.id.lineStart).visibility = View.GONE
                    itemView.findViewById<View>(R.id.lineEnd).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.lineStart).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.lineEnd).visibility = View.GONE
                }
            } else {
                itemView.findViewById<View>(R.id.lineStart).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.lineEnd).visibility = View.VISIBLE
            }

            itemView.findViewById<AppCompatTextView>(R.id.progressText).text = item
            // With currentIndex 1, the rows "1" and "2" are selected and "3" onward are not.
            itemView.findViewById<AppCompatTextView>(R.id.progressText).isSelected =
                adapterPosition <= currentIndex
            itemView.findViewById<AppCompatImageView>(R.id.progressIndicator).visibility =
                if (adapterPosition == currentIndex) View.VISIBLE else View.INVISIBLE
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            return ViewHolder(inflater.inflate(R.layout.item_homework_step, parent, false))
        }

    }


    init {
        mAdapter.register(String::class.java, StepViewVB())

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        addView(recyclerView)
    }

}
