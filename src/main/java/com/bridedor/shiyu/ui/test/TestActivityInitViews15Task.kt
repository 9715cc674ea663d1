/*
 * A logout-success callback that logs the current thread, then sets the text of the activity's
 * tv_clear_session button.
 */
package com.bridedor.shiyu.ui.test

import android.widget.Button
import com.bridedor.shiyu.R

internal class TestActivityInitViews15Task(private val activity: TestActivity) : () -> Unit {
    override fun invoke() {
        activity.logger.info("退出登录成功 " + Thread.currentThread())
        activity.findViewById<Button>(R.id.tv_clear_session).text = "退出登录成功"
    }
}
