/*
 * Integer stages 1 to 5 of a red-packet grab: preview, won, too late, request failed and expired.
 */
package com.bridedor.shiyu.constant

object RedPackageType {

    /**
     * 即将开始预告阶段
     */
    val WILL = 1

    /**
     * 抢到红包
     */
    val SUCCESS = 2

    /**
     * 手慢了
     */
    val FAIL = 3

    /**
     * 请求失败
     */
    val NETWORK_FAIL = 4

    /**
     * 过期
     */
    val TIME_OUT = 5
}
