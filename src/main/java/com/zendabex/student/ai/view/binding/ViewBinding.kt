/*
 * Top-level binding adapters for loading images and driving the homework step view; a null url
 * leaves the image view unchanged.
 */
package com.zendabex.student.ai.view.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.view.widget.HomeworkStepView

@BindingAdapter("loadAvatar")
fun bindLoadAvatar(view: ImageView, url: String?) {
    url?.let {
        view.loadImage(it, R.mipmap.avatar_default, R.mipmap.avatar_default)
    }
}

@BindingAdapter("loadImage")
fun bindLoadImage(view: ImageView, url: String?) {
    url?.let {
        view.loadImage(it)
    }
}
@BindingAdapter("loadDrawable")
fun bindLoadDrawable(view: ImageView, resId: Int) {
    view.setImageResource(resId)
}

/**
 * With the annotation's default of requiring every attribute, this adapter runs only when a layout
 * sets both stepMax and stepCurrent.
 */
@BindingAdapter("stepMax","stepCurrent")
fun bindStepView(stepView: HomeworkStepView, max : Int, current : Int) {
    stepView.max = max
    stepView.currentIndex = current
}
