/*
 * Gives Context, View and Fragment the same helpers for toasts, dp-to-px and dimen-to-px. Each
 * View or Fragment form forwards to the Context form. The top-level @JvmName functions give Java
 * callers distinct names for them. Fragment forms use requireContext, so they throw when the
 * fragment is not attached.
 */
package com.zendabex.baselibrary.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/**
 * Context / View / Fragment 扩展方法
 */

fun Context.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Fragment.toast(message: CharSequence) = requireContext().toast(message)

fun View.toast(message: CharSequence) = context.toast(message)

/** dp → px, rounded to the nearest pixel. */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/**
 * Widens to Float and rounds like the Float form. At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
 */
fun Context.dp2px(dp: Int): Int = dp2px(dp.toFloat())

fun View.dp2px(dp: Float): Int = context.dp2px(dp)

fun View.dp2px(dp: Int): Int = context.dp2px(dp)

fun Fragment.dp2px(dp: Float): Int = requireContext().dp2px(dp)

fun Fragment.dp2px(dp: Int): Int = requireContext().dp2px(dp)

@JvmName("dp2pxFloat")
fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)

@JvmName("dp2pxInt")
fun dp2px(context: Context, dp: Int): Int = context.dp2px(dp)

@JvmName("dp2pxView")
fun dp2px(view: View, dp: Float): Int = view.dp2px(dp)

/**
 * getDimensionPixelSize rounds the size and keeps any non-zero size at least 1 px.
 */
fun Context.dimen2px(@DimenRes resId: Int): Int = resources.getDimensionPixelSize(resId)

fun View.dimen2px(@DimenRes resId: Int): Int = context.dimen2px(resId)

fun Fragment.dimen2px(@DimenRes resId: Int): Int = requireContext().dimen2px(resId)

@JvmName("dimen2pxOf")
fun dimen2px(context: Context, @DimenRes resId: Int): Int = context.dimen2px(resId)

fun View.hideSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}
