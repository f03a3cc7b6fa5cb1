/*
 * Returns a lazy data binding for a view that is already inflated, created on first read without
 * thread locking. A null result from bind becomes an IllegalArgumentException.
 */
package com.zendabex.student.ai.view.binding

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.LazyThreadSafetyMode

fun <T : ViewDataBinding> bindings(view: View): Lazy<T> = lazy(mode = LazyThreadSafetyMode.NONE) {
    (DataBindingUtil.bind<ViewDataBinding>(view) ?: throw IllegalArgumentException("cannot find the matched view to layout.")) as T
}
