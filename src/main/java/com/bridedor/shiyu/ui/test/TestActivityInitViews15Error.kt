/*
 * An error callback that logs a logout-failure message with the current thread through the
 * activity's logger.
 */
package com.bridedor.shiyu.ui.test

internal class TestActivityInitViews15Error(private val activity: TestActivity) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        activity.logger.info("退出登录失败了 " + Thread.currentThread())
    }
}
