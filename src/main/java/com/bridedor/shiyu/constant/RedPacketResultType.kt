/*
 * String outcomes for a red packet as the user sees it: unopened, success, waiting, too late or
 * expired.
 */
package com.bridedor.shiyu.constant

object RedPacketResultType {

    /**
     * 没有点开过
     */
    const val NotView = "NotView"

    /**
     * 成功
     */
    const val Success = "Success"

    /**
     * 等待
     */
    const val Wait = "Wait"

    /**
     * 手慢了
     */
    const val Late = "Late"

    /**
     * 过期
     */
    const val Expired = "Expired"
}
