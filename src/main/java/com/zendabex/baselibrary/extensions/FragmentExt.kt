/*
 * These extensions let an activity or fragment add several fragments to one container once and
 * then switch between them with show and hide, so the fragments are not destroyed and recreated.
 * The visible fragment is capped at RESUMED and hidden ones at STARTED, so only the visible one
 * reaches resumed. Activity versions use supportFragmentManager and Fragment versions use
 * childFragmentManager. The showHide functions walk the fragments already in the manager, so they
 * expect the load call to have added them first. newInstance packs key/value pairs into a Bundle
 * and sets it as the fragment's arguments.
 */
package com.zendabex.baselibrary.extensions

import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import java.io.Serializable

/**
 * Activity 扩展方法
 */

/**
 * 加载多个fragment，使用add替换replace，用show和hide，替换fragment的销毁创建
 *
 * @param containerViewId ViewId
 * @param showPosition 显示的fragment的索引
 * @param fragments the fragment list which will be add to [FragmentManager]
 */
inline fun AppCompatActivity.loadFragmentsTransaction(containerViewId: Int, showPosition: Int, vararg fragments: Fragment) {
    // An empty vararg throws before any transaction is started.
    if (fragments.isEmpty()) throw IllegalStateException("fragments must not empty")
    val transaction = supportFragmentManager.beginTransaction()
    for (position in fragments.indices) {
        val fragment = fragments[position]
        // The tag is the class name, so two fragments of the same class get the same tag.
        transaction.add(containerViewId, fragment, fragment.javaClass.name)
        // With three fragments and showPosition 1, index 1 is RESUMED while 0 and 2 are hidden and
        // STARTED; a showPosition matching no index leaves all of them hidden.
        if (showPosition == position) transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        else {
            transaction.hide(fragment)
            transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
        }
    }
    transaction.commit()
}

/**
 * 隐藏其它fragment，显示 [showFragment]，Lifecycle.State 的 set RESUMED
 *
 * @param showFragment 指定显示的fragment
 */
inline fun AppCompatActivity.showHideFragmentTransaction(showFragment: Fragment) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.show(showFragment).setMaxLifecycle(showFragment, Lifecycle.State.RESUMED)
    // Every other fragment in the manager is hidden, including ones in other containers.
    supportFragmentManager.fragments.forEach { fragment ->
        if (fragment != showFragment) transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED)
    }
    transaction.commit()
}


/**
 * Fragment 扩展方法
 */

/**
 * 加载多个fragment，使用add替换replace，用show和hide，替换fragment的销毁创建
 *
 * @param containerViewId ViewId
 * @param showPosition 显示的fragment的索引
 * @param fragments the fragment list which will be add to [FragmentManager]
 */
inline fun Fragment.loadFragmentsTransaction(containerViewId: Int, showPosition: Int, vararg fragments: Fragment) {
    if (fragments.isEmpty()) throw IllegalStateException("fragments must not empty")
    // Same steps as the activity version, but the fragments are nested under this fragment.
    val transaction = childFragmentManager.beginTransaction()
    for (position in fragments.indices) {
        val fragment = fragments[position]
        transaction.add(containerViewId, fragment, fragment.javaClass.name)
        if (showPosition == position) transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        else {
            transaction.hide(fragment)
            transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
        }
    }
    transaction.commit()
}


/**
 * 隐藏其它fragment，显示 [showFragment]，Lifecycle.State 的 set RESUMED
 *
 * @param showFragment 指定显示的fragment
 */
inline fun Fragment.showHideFragmentTransaction(showFragment: Fragment) {
    val transaction = childFragmentManager.beginTransaction()
    transaction.show(showFragment).setMaxLifecycle(showFragment, Lifecycle.State.RESUMED)
    childFragmentManager.fragments.forEach { fragment ->
        if (fragment != showFragment) transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED)
    }
    transaction.commit()
}


/**
 * 把 params 放入新的 Bundle 并设为当前 fragment 的 arguments
 *
 * T.泛型
 * return 当前T
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Fragment> T .newInstance(vararg params: Pair<String, Any?>) : T {
    val bundle = Bundle()
    for (pair in params) {
        val second = pair.second
        if (second is Int) bundle.putInt(pair.first, second)
        if (second is Double) bundle.putDouble(pair.first, second)
        if (second is Float) bundle.putFloat(pair.first, second)
        if (second is CharSequence) bundle.putCharSequence(pair.first, second)
        if (second is Boolean) bundle.putBoolean(pair.first, second)
        if (second is Serializable) bundle.putSerializable(pair.first, second)
        if (second is Parcelable) bundle.putParcelable(pair.first, second)
        if (second is ArrayList<*>) bundle.putParcelableArrayList(pair.first, second as ArrayList<Parcelable>)
    }
    // Returns the same instance, so a call such as MyFragment().newInstance("id" to 3) can be
    // chained; any earlier arguments are replaced.
    return this.apply {
        this.arguments = bundle
    }
}
