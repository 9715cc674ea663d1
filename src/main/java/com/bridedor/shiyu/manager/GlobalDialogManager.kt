/*
 * Shows at most one app-wide dialog at a time over the page in front. init registers lifecycle
 * callbacks that remember the last resumed activity. showDialog uses that page, or
 * ActivitiesManager's top activity when none is remembered, and closeDialog dismisses the last
 * dialog shown. Both references are weak, so dialogs and pages can still be collected.
 */
package com.bridedor.shiyu.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * 全局弹窗（来电、匿名语音邀请等）：弹在当前前台页面上，同一时间只有一个。
 */
object GlobalDialogManager {

    private var current: WeakReference<DialogFragment>? = null
    private var resumed: WeakReference<Activity>? = null

    /** 记下当前在前台的页面，全局弹窗弹在它上面 */
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // The last resumed page stays remembered after it pauses; only its destruction
                // clears it.
                resumed = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Clears only when the destroyed page is the remembered one; destroying a page
                // behind it changes nothing.
                if (resumed?.get() === activity) resumed = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * 当前页面的类名在 [excludeActivities] 中（如已经在通话页）时不弹；先关掉上一个全局弹窗。
     */
    fun showDialog(dialog: DialogFragment, excludeActivities: List<String>) {
        val activity = (resumed?.get() ?: ActivitiesManager.INSTANCE.currentActivity()) as? FragmentActivity ?: return
        // Compared with javaClass.name, so the excluded names must be fully qualified.
        if (activity.javaClass.name in excludeActivities) return
        // The previous dialog is dismissed before the state check below, so it goes away even when
        // the new one is then not shown.
        closeDialog()
        // show commits a fragment transaction, which would throw after the state is saved.
        if (activity.supportFragmentManager.isStateSaved) return
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
        // Kept so that the next showDialog or closeDialog can dismiss it.
        current = WeakReference(dialog)
    }

    fun closeDialog() {
        // dismissAllowingStateLoss does not throw after the state is saved; a dialog that is no
        // longer added is only forgotten.
        current?.get()?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
        current = null
    }
}
