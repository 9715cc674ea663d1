/*
 * Stages of an intimacy privilege: waiting to unlock, ready to complete, finished.
 */
package com.bridedor.shiyu.constant

object IntimatePrivilege {
    // 待解锁
    const val WaitComplete = "WaitComplete"

    // 可完成
    const val DoComplete = "DoComplete"

    // 已完成
    const val Finish = "Finish"

}
