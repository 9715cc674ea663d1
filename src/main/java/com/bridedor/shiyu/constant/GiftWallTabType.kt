/*
 * Tab keys for the gift screen, one for gift groups and one for the gift wall.
 */
package com.bridedor.shiyu.constant

object GiftWallTabType {
    /**
     * 礼物组标签
     */
    const val GiftGroup = "GiftGroup";

    /**
     * 礼物墙标签
     */
    const val GiftWall = "GiftWall";
}
