/*
 * Share targets as string tags; SaveImage's value is Photo, not SaveImage as in ShareWayEnum, so
 * the two constants cannot be swapped.
 */
package com.bridedor.shiyu.constant

object ShareTypeEnum {
    /**
     * 微信
     */
    const val WeChat = "WeChat"

    /**
     * 朋友圈
     */
    const val FriendCircle = "FriendCircle"

    /**
     * 微博
     */
    const val Sina = "Sina"


    /**
     * 单聊
     */
    const val Chat = "Chat"

    /**
     * 分享图片
     */
    const val ShareImage = "ShareImage"

    /**
     * 保存图片
     */
    const val SaveImage = "Photo"

    /**
     * 动态
     */
    const val Dynamic = "Dynamic"


}
