/*
 * String tags naming where a like came from: Nearby or UserHome.
 */
package com.bridedor.shiyu.constant

object LikeSourceType {
    /**
     * 附近的人：Nearby
     */
    const val Nearby = "Nearby"

    /**
     * 指定用户的主页：UserHome
     */
    const val UserHome = "UserHome"
}
