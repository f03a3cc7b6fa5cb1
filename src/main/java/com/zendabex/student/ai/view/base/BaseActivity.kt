/*
 * Base activity that puts its layout on screen one of two ways: a subclass either returns a layout
 * id from getContentView, which onCreate applies, or calls binding to get a lazy data binding that
 * sets the content view. Both paths tint the status bar only when isTintStatusBar returns true,
 * and every Resources lookup passes through BusinessUtil.adjustFontSize.
 */
package com.zendabex.student.ai.view.base

import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.zendabex.student.ai.R
import com.zendabex.student.ai.utils.BusinessUtil

abstract class BaseActivity : AppCompatActivity() {

    /**
     * 获取视图内容
     * layout文件布局id
     */
    protected open fun getContentView(): Int = 0

    /**
     * 是否启动沉浸式状态栏，默认开启
     */
    protected open fun isTintStatusBar(): Boolean = true

    protected fun <T : ViewDataBinding> binding(@LayoutRes resId: Int): Lazy<T> {
        return lazy {
            // The content view is set here only on the first read of the lazy value, not when the
            // property is declared.
            DataBindingUtil.setContentView<ViewDataBinding>(this, resId).apply {
                if (this@BaseActivity.isTintStatusBar()) {
                    tintStatusBar()
                }
            } as T
        }
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = getContentView()
        // The default of 0 skips this step for subclasses that use binding instead.
        if (contentView > 0) {
            setContentView(contentView)
            if (isTintStatusBar()) {
                tintStatusBar()
            }
        }
    }

    override fun getResources(): Resources {
        return BusinessUtil.adjustFontSize(super.getResources())
    }

    protected open fun tintStatusBar(){
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorPrimary)
            .init()

    }

}
