/*
 * Shows a list of medals as a horizontally paged carousel that opens at a given position.
 * Neighbouring pages peek in at the sides, scaled by a scale-in transformer and separated by a
 * margin. Each page is bound by MedalGalleryVB, whose callback closes this dialog and then posts
 * two LiveEventBus events for listeners elsewhere. The close button only dismisses.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.Medal
import com.zendabex.student.ai.view.adapter.MedalGalleryVB
import com.youth.banner.transformer.ScaleInTransformer

class MedalGalleryDialog(
    private val medals: List<Medal>,
    private val currentPos: Int
) : BaseDialogFragment() {

    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(emptyList(), 0)

    override fun layoutResId(): Int = R.layout.dialog_medal_gallery

    override fun init(view: View, savedInstanceState: Bundle?) {
        with(view) {
            val viewPager: ViewPager2 = findViewById(R.id.viewPager)
            // ViewPager2 hosts its pages in an internal RecyclerView as its first child, so
            // padding that view, not the pager, is what leaves room for the side pages.
            val recyclerView = viewPager.getChildAt(0) as RecyclerView
            recyclerView.apply {
                // This gives 32dp of padding on each side (16dp twice). With clipToPadding off,
                // the previous and next pages are drawn inside that padding instead of being cut
                // off.
                val idpdp = resources.getDimensionPixelOffset(R.dimen.dp_16) +
                        resources.getDimensionPixelOffset(R.dimen.dp_16)
                setPadding(idpdp, 0, idpdp, 0)
                clipToPadding = false
            }

            // Transformers run in the order they are added: scaling first, then a 12dp gap between
            // pages.
            val transformer = CompositePageTransformer().apply {
                addTransformer(ScaleInTransformer())
                addTransformer(
                    MarginPageTransformer(
                        viewPager.resources.getDimensionPixelSize(R.dimen.dp_12)
                    )
                )
            }
            viewPager.setPageTransformer(transformer)

            val adapter = MultiTypeAdapter(medals).apply {
                register(
                    Medal::class.java,
                    MedalGalleryVB {
                        // The dialog is dismissed before the events are posted, so it is already
                        // closing when receivers react.
                        dismiss()
                        // 关闭成就页面
                        LiveEventBus.get("close_achievement_page", Boolean::class.java)
                            .post(true)
                        LiveEventBus.get("main_check_tab", Int::class.java).post(1)
                    }
                )
            }
            viewPager.adapter = adapter
            // Jumps to the starting medal without a scroll animation. This has to follow setting
            // the adapter, because before that the pager has no items to move to.
            viewPager.setCurrentItem(currentPos, false)

            findViewById<ImageView>(R.id.btnClose).setOnClickListener {
                dismiss()
            }
        }
    }
}
