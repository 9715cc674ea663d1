/*
 * Uppercase operation codes; OPEN_GIFT here is "OPEN_GIFT", unlike LiveOperaType's "open_gift".
 */
package com.bridedor.shiyu.constant

object OperationType {
    // 打招呼
    const val POST_HELLO = "POST_HELLO"
    // 打赏
    const val POST_REWARD = "POST_REWARD"
    // 拨打电话
    const val CALL_PHONE = "CALL_PHONE"
    // 打开礼物
    const val OPEN_GIFT = "OPEN_GIFT"
}
