/*
 * Base activity whose binding delegate defers DataBindingUtil.setContentView until the property is
 * first read, so the layout is inflated at that point.
 */
package com.zendabex.baselibrary.base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class DatabindingActivity : AppCompatActivity() {

    protected fun <T : ViewDataBinding> binding(@LayoutRes resId: Int): Lazy<T> =
        lazy { DataBindingUtil.setContentView<T>(this, resId) }

}
