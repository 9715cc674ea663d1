/*
 * A singleton usable directly wherever a (Throwable) -> Unit callback is expected.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

/**
 * 任务计时的异常回调：空实现，忽略异常。
 */
internal object TaskTimerErrorHandler : (Throwable) -> Unit {
    /**
     * Neither logs nor rethrows, so the caller carries on.
     */
    override fun invoke(e: Throwable) {}
}
