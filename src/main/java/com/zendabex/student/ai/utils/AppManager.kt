/*
 * Acts as a process-wide registry. addActivity and removeActivity keep the list, and
 * setCurrentActivity keeps the current activity. The list is guarded by its own lock, and each
 * method holds the lock only while reading or changing it; the current activity is a plain field.
 * The kill methods call finish outside the lock, so a later removeActivity for those activities
 * meets a list that no longer holds them and changes nothing.
 */
package com.zendabex.student.ai.utils

import android.app.Activity
import android.os.Process

/**
 * Keeps the list of live activities (filled by the lifecycle callbacks in MyApplication) and the
 * one currently resumed. The list is in creation order, so its last entry is the top activity.
 */
object AppManager {

    /**
     * Only ever read or changed inside synchronized(activityList).
     */
    private val activityList = mutableListOf<Activity>()

    // Named with a prefix so the field does not clash with getCurrentActivity() on the JVM.
    private var mCurrentActivity: Activity? = null

    @JvmStatic
    fun addActivity(activity: Activity) {
        synchronized(activityList) {
            // An activity is kept once, even if it is created again with the same instance.
            if (!activityList.contains(activity)) {
                activityList.add(activity)
            }
        }
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        synchronized(activityList) {
            activityList.remove(activity)
        }
        // A destroyed activity is never left as the current one.
        if (mCurrentActivity === activity) {
            mCurrentActivity = null
        }
    }

    @JvmStatic
    fun setCurrentActivity(activity: Activity?) {
        // Nothing checks that the activity is in the list; passing null clears the current
        // activity.
        mCurrentActivity = activity
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? = mCurrentActivity

    /**
     * The most recently created activity that is still in the list, or null when there is none.
     */
    @JvmStatic
    fun getTopActivity(): Activity? {
        synchronized(activityList) {
            // lastOrNull gives null for an empty list instead of throwing.
            return activityList.lastOrNull()
        }
    }

    /**
     * Finishes every activity in the list except those whose class is one of excludeClasses; with
     * no argument every activity is finished.
     */
    @JvmStatic
    fun killAll(vararg excludeClasses: Class<*>) {
        // A copy is walked, because finishing lets the destroy callback change the list.
        val snapshot = synchronized(activityList) { activityList.toList() }
        for (activity in snapshot) {
            // Classes are matched exactly, so a subclass of an excluded class is still finished.
            if (excludeClasses.contains(activity.javaClass)) {
                continue
            }
            // Removing before finish makes getTopActivity and activityClassIsLive stop seeing the
            // activity at once, while finish only starts closing it.
            synchronized(activityList) {
                activityList.remove(activity)
            }
            activity.finish()
        }
    }

    /**
     * Finishes every live instance of the given activity class.
     */
    @JvmStatic
    fun killActivity(activityClass: Class<*>) {
        val snapshot = synchronized(activityList) { activityList.toList() }
        for (activity in snapshot) {
            // Uses an exact class match, as in killAll; instances of other classes stay.
            if (activity.javaClass == activityClass) {
                synchronized(activityList) {
                    activityList.remove(activity)
                }
                activity.finish()
            }
        }
    }

    /**
     * True while an instance of the class is in the list and not finishing.
     */
    @JvmStatic
    fun activityClassIsLive(activityClass: Class<*>): Boolean {
        synchronized(activityList) {
            // isFinishing covers an instance that has been asked to finish but is not yet
            // destroyed and is still in the list.
            return activityList.any { it.javaClass == activityClass && !it.isFinishing }
        }
    }

    /**
     * Closes every activity and then ends the process.
     */
    @JvmStatic
    fun appExit() {
        killAll()
        mCurrentActivity = null
        Process.killProcess(Process.myPid())
    }
}
