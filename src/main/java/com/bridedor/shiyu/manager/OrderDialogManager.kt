/*
 * Queues dialogs and shows them one at a time on the top FragmentActivity. showNext takes the head
 * of the queue only when no dialog is showing and the page can still commit fragments. An observer
 * on the shown dialog clears it on destroy and moves on to the next one.
 */
package com.bridedor.shiyu.manager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.LinkedList

/**
 * 排队显示的全局弹窗（升级提示等）：一次只显示一个，关闭后再显示下一个。
 */
object OrderDialogManager {

    private val queue = LinkedList<DialogFragment>()
    private var showing: DialogFragment? = null

    fun addGlobalOrderDialog(dialog: DialogFragment) {
        queue.offer(dialog)
        showNext()
    }

    /** Shows the next queued dialog; also called when an activity resumes, for what was queued in the background. */
    fun showNext() {
        // Returns while a dialog is up; the queue advances only from that dialog's destroy event
        // or a later call.
        if (showing != null) return
        val activity = ActivitiesManager.INSTANCE.currentActivity() as? FragmentActivity ?: return
        // Checked before polling, so the dialog stays queued when it cannot be shown now.
        if (activity.supportFragmentManager.isStateSaved) return
        val dialog = queue.poll() ?: return
        showing = dialog
        // ON_DESTROY comes after the dialog is dismissed; it clears showing and chains straight to
        // the next queued dialog.
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                showing = null
                showNext()
            }
        })
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }
}
