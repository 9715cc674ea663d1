/*
 * Logs each incoming Long through the activity's logger and returns it unchanged.
 */
package com.bridedor.shiyu.ui.test

internal class TestActivityInitViews29Source(private val activity: TestActivity) : (Long) -> Long{
    override fun invoke(p1: Long): Long {
        activity.logger.info("当前的数据源${p1}")
        return p1
    }
}
