/*
 * Binds one course product card, built from a CourseGoodResp, into a MultiType list row, and
 * reports taps through the onItemClick callback. onBindViewHolder fills the cover, name, subtitle
 * tags, label, lesson count and prices. It then picks between the go button and the bought mark.
 * Every view that can change is set on both branches of each check, so a recycled holder never
 * keeps state from an earlier item. Whether the mark can ever replace the button is fixed for the
 * binder's lifetime by enableLock.
 */
package com.zendabex.student.ai.view.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zendabex.baselibrary.extensions.dimen2px
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.CourseGoodResp
import com.zendabex.student.ai.mvp.utils.AmountUtils
import com.makeramen.roundedimageview.RoundedImageView
import java.text.MessageFormat

class RecommendCourseGoodVB @JvmOverloads constructor(
    private val enableLock: Boolean = false,
    val onItemClick: (CourseGoodResp) -> Unit
) : ItemViewBinder<CourseGoodResp, RecommendCourseGoodVB.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
         */
        return ViewHolder(inflater.inflate(R.layout.item_recommend_course_good, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CourseGoodResp) {
        val itemView = holder.itemView
        val context = itemView.context
        // A null cover skips the image load entirely.
        item.cover?.let {
            itemView.findViewById<RoundedImageView>(R.id.goodCover).loadImage(it)
        }
        itemView.findViewById<AppCompatTextView>(R.id.goodName).text = item.name
        // TextUtils.isEmpty treats both null and "" as empty, which is why the non-null assertion
        // below cannot throw.
        if (TextUtils.isEmpty(item.subtitle)) {
            itemView.findViewById<LinearLayout>(R.id.goodSubTitle).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.goodSubTitle).visibility = View.VISIBLE
            // Holders are reused, so tags left from the previous item are removed before new ones
            // are added; without this the tags would pile up.
            itemView.findViewById<LinearLayout>(R.id.goodSubTitle).removeAllViews()
            // The trimmed subtitle is split on single spaces and each piece becomes its own tag
            // view, e.g. "new hot" gives two tags.
            item.subtitle!!.trim().split(" ").forEachIndexed { index, s ->
                val textView = AppCompatTextView(context)
                textView.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_course_good_tag_bg)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen2px(R.dimen.sp_9).toFloat())
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_f65527
                    )
                )
                textView.gravity = Gravity.CENTER
                val dp6 = context.dimen2px(R.dimen.dp_6)
                val dp2 = context.dimen2px(R.dimen.dp_2)
                textView.setPadding(dp6, dp2, dp6, dp2)
                textView.text = s
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only tags after the first get an 8dp start margin, so the row starts flush and
                // tags are spaced apart, e.g. the second of two tags is offset and the first is
                // not.
                if (index != 0)
                    lp.marginStart = context.dimen2px(R.dimen.dp_8)
                textView.layoutParams = lp
                itemView.findViewById<LinearLayout>(R.id.goodSubTitle).addView(textView)
            }
        }
        // The label is hidden when tag is null or empty, and shown with the tag text otherwise.
        if (TextUtils.isEmpty(item.tag)) {
            itemView.findViewById<AppCompatTextView>(R.id.goodLabel).visibility = View.GONE
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.goodLabel).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.goodLabel).text = item.tag
        }
        itemView.findViewById<AppCompatTextView>(R.id.goodNumber).text =
            MessageFormat.format("{0}课时", item.lesson_count)
        itemView.findViewById<AppCompatTextView>(R.id.goodPrice).text =
            MessageFormat.format("￥{0}", AmountUtils.fen2Yuan(item.price))
        // OR-ing the strike-through flag leaves it unchanged on repeated binds, so it is safe to
        // reapply on every recycle.
        itemView.findViewById<AppCompatTextView>(R.id.goodOriginPrice).paintFlags =
            itemView.findViewById<AppCompatTextView>(R.id.goodOriginPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The origin price is shown only when it is non-zero and differs from price, e.g. price
        // 9900 with origin 9900 or origin 0 hides it.
        if (item.origin_price != 0L && item.origin_price != item.price) {
            itemView.findViewById<AppCompatTextView>(R.id.goodOriginPrice).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.goodOriginPrice).text =
                context.getString(
                    R.string.course_good_origin_price,
                    AmountUtils.fen2Yuan(item.origin_price)
                )
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.goodOriginPrice).visibility = View.GONE
        }

        // When enableLock is false the go button always shows; otherwise an item with can_buy
        // false shows boughtMark in its place.
        if (!enableLock || item.can_buy) {
            itemView.findViewById<AppCompatTextView>(R.id.btnGo).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageView>(R.id.boughtMark).visibility = View.GONE
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.btnGo).visibility = View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.boughtMark).visibility = View.VISIBLE
        }
        // The listener is replaced on each bind so the click always reports the item currently
        // bound, not one from an earlier use of the holder.
        itemView.setOnClickListener {
            onItemClick(item)
        }
    }
}
