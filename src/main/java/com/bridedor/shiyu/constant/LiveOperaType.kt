/*
 * Live-room operation codes; guard, recharge and fans values are uppercase, but gift, share and
 * game use lower or camel case.
 */
package com.bridedor.shiyu.constant

object LiveOperaType {
    // 守护开通
    const val OPEN_GUARD = "OPEN_GUARD"

    // 首次充值
    const val OPEN_FIRST_RECHARGE = "OPEN_FIRST_RECHARGE"

    // 粉丝团开通
    const val OPEN_FANS = "OPEN_FANS"

    // 打开礼物
    const val OPEN_GIFT = "open_gift"

    // 打开分享
    const val OPEN_SHARE = "open_share"

    // 开始游戏
    const val STAR_GAME = "starGame"

}
