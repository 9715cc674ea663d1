/*
 * Holds four call state codes whose values equal their constant names, so a logged value names its
 * constant directly.
 */
package com.bridedor.shiyu.constant

object CallState {
    /**
     * 拨打中
     */
    const val CALL_CALLING = "CALL_CALLING"

    /**
     * 等待对方接听
     */
    const val CALL_WAIT_ACCEPT = "CALL_WAIT_ACCEPT"

    /**
     * 双方已经接通
     */
    const val CALL_ACCEPT = "CALL_ACCEPT"

    /**
     * 双方已经挂断
     */
    const val CALL_CLOSE = "CALL_CLOSE"
}
