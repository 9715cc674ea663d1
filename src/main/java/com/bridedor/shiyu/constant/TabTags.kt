/*
 * Lower-case tag strings for list tabs, one per tab kind; the DYNAMIC_REWARD and DYNAMIC_ZAN
 * values drop the DYNAMIC part of the name.
 */
package com.bridedor.shiyu.constant

object TabTags {

    /**
     * 在线
     */
    const val TAB_TAG_ONLINE = "online"

    /**
     * 贵族
     */
    const val TAB_TAG_ROYAL = "royal"

    /**
     * 守护
     */
    const val TAB_TAG_GUARD = "guard"

    /**
     * 管理
     */
    const val TAB_TAG_MANAGER = "manager"

    /**
     * 送礼
     */
    const val TAB_TAG_DYNAMIC_REWARD = "reward"

    /**
     * 点赞
     */
    const val TAB_TAG_DYNAMIC_ZAN = "zan"
}
