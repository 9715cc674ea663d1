/*
 * Headline entry kinds: red packets, gold coins or flowers.
 */
package com.bridedor.shiyu.constant

object HeadlineType {
    // 红包
    const val RedPacket = "RedPacket"

    // 金币
    const val Gold = "Gold"

    // 鲜花
    const val Flowers = "Flowers"
}
