/*
 * Tags for the feature a share came from, such as invite, live room, sign-in or red packet; Magpie
 * has the same value as PlayerFrom.Magpie.
 */
package com.bridedor.shiyu.constant

object ShareFromModule {
    /**
     * 邀请
     */
    const val Invite = "Invite"

    /**
     * 缘分
     */
    const val Fate = "Fate"

    /**
     * 喜鹊
     */
    const val Magpie = "Magpie"

    /**
     * 福袋
     */
    const val MoneyBox = "MoneyBox"

    /**
     * 直播间
     */
    const val Program = "Program"


    /**
     * 分享签到
     */
    const val SignShare = "SignShare"

    /**
     * 分享红包
     */
    const val ShareRedPacket = "ShareRedPacket"

}
