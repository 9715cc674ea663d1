/*
 * Keeps weak references to live activities and answers which one is on top. Weak references let a
 * finished activity be collected even when its entry is still in the list.
 */
package com.bridedor.shiyu.manager

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 已创建、未销毁的 Activity 栈（由 Activity 生命周期回调维护），最后一个为栈顶。
 */
class ActivitiesManager private constructor() {

    companion object {
        @JvmField
        val INSTANCE = ActivitiesManager()
    }

    private val activities = ArrayList<WeakReference<Activity>>()

    fun push(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    fun removeActivities(activity: Activity) {
        // Also drops references whose activity was already collected, so each removal prunes the
        // list.
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    /** 栈顶、未在结束中的 Activity */
    fun currentActivity(): Activity? =
        activities.asReversed().mapNotNull { it.get() }.firstOrNull { !it.isFinishing }

    /** 结束类名不是 [className] 的所有 Activity */
    fun finishActivityExcept(className: String) {
        // Finishes the matching activities but keeps their entries; those go only through
        // removeActivities.
        activities.mapNotNull { it.get() }.filter { it.javaClass.name != className }.forEach { it.finish() }
    }

    /** 结束所有 Activity，退出应用 */
    fun finishApp() {
        activities.mapNotNull { it.get() }.forEach { it.finish() }
        // Cleared at once, so currentActivity returns null until the next push.
        activities.clear()
    }
}
