package com.zendabex.baselibrary.extensions

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * ImageView 扩展方法
 */

/**
 * 为ImageView加载网络图片
 *
 * @param url 图片地址
 * @param errorResourceId 错误占位图资源ID，加载失败响应此图片
 * @param placeHolderResourceId 占位图资源ID，加载过程中响应
 */
inline fun ImageView.loadImage(url: String, errorResourceId: Int = -1, placeHolderResourceId: Int = -1) {
    with(Glide.with(context).load(url)) {
        // -1 means no placeholder; Glide is only given a resource id when one is passed.
        if (placeHolderResourceId != -1) placeholder(placeHolderResourceId)
        if (errorResourceId != -1) error(errorResourceId)
        into(this@loadImage)
    }
}


/**
 * 为ImageView加载网络图片
 *
 * @param url 图片地址
 * @param errorResourceId 错误占位图资源ID，加载失败响应此图片
 * @param placeHolderResourceId 占位图资源ID，加载过程中响应
 */
inline fun AppCompatImageView.loadImage(url: String, errorResourceId: Int = -1, placeHolderResourceId: Int = -1) {
    with(Glide.with(context).load(url)) {
        if (placeHolderResourceId != -1) placeholder(placeHolderResourceId)
        if (errorResourceId != -1) error(errorResourceId)
        into(this@loadImage)
    }
}


/**
 * 为ImageView加载网络视频缩略图
 *
 * @param url 视频地址
 * @param frameTimeMicros 截取画面的时间点（微秒），默认为1000000，即第1秒的画面
 * @param errorResourceId 错误占位图资源ID，加载失败响应此图片
 * @param placeHolderResourceId 占位图资源ID，加载过程中响应
 */
inline fun AppCompatImageView.loadVideoCapture(
    url: String,
    frameTimeMicros:Long = 1000000,
    errorResourceId: Int = -1,
    placeHolderResourceId: Int = -1
) {
    // The frame and centerCrop options are applied to this request only, so other loads through
    // Glide.with(context) are not affected.
    with(Glide.with(context).load(url).apply(
        RequestOptions()
            .frame(frameTimeMicros)
            .centerCrop()
    )) {
        if (placeHolderResourceId != -1) placeholder(placeHolderResourceId)
        if (errorResourceId != -1) error(errorResourceId)
        into(this@loadVideoCapture)
    }

    // A second load into the same view runs after the first; Glide cancels the earlier request for
    // that target, so this plain load is what is finally shown.
    with(Glide.with(context).load(url)) {
        if (placeHolderResourceId != -1) placeholder(placeHolderResourceId)
        if (errorResourceId != -1) error(errorResourceId)
        into(this@loadVideoCapture)
    }
}
