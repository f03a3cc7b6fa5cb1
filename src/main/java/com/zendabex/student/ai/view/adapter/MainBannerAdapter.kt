/*
 * Feeds a carousel from the banner library, showing one full-size image page per banner entry and
 * sending taps to a screen chosen by the entry's action. "buy" opens the login screen for
 * signed-out users and the course goods screen otherwise. "weike" opens the daily screen.
 * "innerWeb" opens the in-app web screen with the entry's target URL. Any other action, or an
 * innerWeb entry with an empty target, does nothing on tap.
 */
package com.zendabex.student.ai.view.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.model.BannerItemResp
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.ui.auth.AuthActivity
import com.zendabex.student.ai.view.ui.common.WebActivity
import com.zendabex.student.ai.view.ui.course.CourseGoodsActivity
import com.zendabex.student.ai.view.ui.daily.DailyActivity
import com.youth.banner.adapter.BannerAdapter

class MainBannerAdapter(mDatas: List<BannerItemResp>): BannerAdapter<BannerItemResp, MainBannerAdapter.BannerViewHolder>(
    mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Each page is a plain ImageView created in code, so this adapter has no layout file to
        // inflate.
        val imageView = ImageView(parent.context)
        imageView.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
            scaleType = ImageView.ScaleType.FIT_XY
        }
        return BannerViewHolder(
            imageView
        )
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerItemResp, position: Int, size: Int) {
        val context = holder.itemView.context
        holder.imageView.loadImage(data.img)
        // A new listener is set on every bind, so it always captures this position's data rather
        // than a recycled page's data.
        holder.imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                when(data.action){
                    "buy" -> {
                        if (!UserCacheUtil.isLogin) {
                            context.startActivity(Intent(context,AuthActivity::class.java))
                        }else{
                            context.startActivity(Intent(context,CourseGoodsActivity::class.java))
                        }
                    }
                    // 微课
                    "weike" -> {
                        context.startActivity(Intent(context,DailyActivity::class.java))
                    }
                    // 应用内web
                    "innerWeb" -> {
                        if(!TextUtils.isEmpty(data.target)) {
                            val intent = Intent(context, WebActivity::class.java)
                            // The extra keys are literal strings, so they have to match the keys
                            // the web screen reads.
                            intent.putExtra("EXTRA_URL", data.target)
                            intent.putExtra("EXTRA_SHOW_SHARE", false)
                            context.startActivity(intent)
                        }
                    }
                }
            }

        })
    }

    class BannerViewHolder(view: ImageView) :RecyclerView.ViewHolder(view){
        var imageView: ImageView = view
    }

}
