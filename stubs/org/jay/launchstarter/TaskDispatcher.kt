// Stand-in for LaunchStarter's TaskDispatcher: runs the added tasks (pool or calling thread, as each task says); await() blocks until the tasks that need waiting are done.
package org.jay.launchstarter

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class TaskDispatcher private constructor() {
    private val tasks = ArrayList<Task>()
    private var waiting = CountDownLatch(0)

    fun addTask(task: Task): TaskDispatcher {
        tasks.add(task)
        return this
    }

    fun start() {
        waiting = CountDownLatch(tasks.count { it.needWait() })
        val (onCaller, onPool) = tasks.partition { it.runOnMainThread() }
        onPool.forEach { pool.execute { run(it) } }
        onCaller.forEach { run(it) }
    }

    private fun run(task: Task) {
        try {
            task.run()
        } finally {
            if (task.needWait()) waiting.countDown()
        }
    }

    fun await() = waiting.await()

    companion object {
        lateinit var context: Context
            private set
        private val pool = Executors.newCachedThreadPool { Thread(it, "launch-task").apply { isDaemon = true } }

        @JvmStatic
        fun init(context: Context) {
            this.context = context
        }

        @JvmStatic
        fun createInstance() = TaskDispatcher()
    }
}
