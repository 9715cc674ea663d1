/*
 * Launches three coroutines on the main dispatcher in the caller's scope, each logging every
 * element of one shared list; the first also removes an element afterwards.
 */
package com.bridedor.shiyu.ui.test

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TestActivityInitViews25(private val list: MutableList<Int>, private val activity: TestActivity){
    suspend operator fun invoke(owner: CoroutineScope) {
        owner.launch(Dispatchers.Main) {
            for (i in list) {
                activity.logger.info("第1个launch " + i + " 线程=" + Thread.currentThread().name)
            }
            // The bodies never suspend, so they run one after another on the main thread and the
            // later two see the shortened list, e.g. [1,2,3,4,5] becomes [1,2,3,5]; fewer than
            // four elements makes removeAt throw.
            list.removeAt(3)
        }
        owner.launch(Dispatchers.Main) {
            for (i in list) {
                activity.logger.info("第2个launch " + i + " 线程=" + Thread.currentThread().name)
            }
        }
        owner.launch(Dispatchers.Main) {
            for (i in list) {
                activity.logger.info("第3个launch " + i + " 线程=" + Thread.currentThread().name)
            }
        }
    }
}
