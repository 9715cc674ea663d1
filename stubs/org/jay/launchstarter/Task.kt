// Stand-in for LaunchStarter's Task: the base of the app's start-up tasks.
package org.jay.launchstarter

import android.content.Context

abstract class Task : Runnable {
    protected val mContext: Context get() = TaskDispatcher.context

    /** Runs on the thread that calls TaskDispatcher.start(), else on the dispatcher's pool. */
    open fun runOnMainThread() = false

    /** TaskDispatcher.await() waits for it. */
    open fun needWait() = false
}
