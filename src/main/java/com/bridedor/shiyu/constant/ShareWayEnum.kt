/*
 * Share destinations: three WeChat scenes, Sina and save-image; Sina matches ShareTypeEnum.Sina,
 * but SaveImage does not match there.
 */
package com.bridedor.shiyu.constant

object ShareWayEnum {
    /**
     * 微信好友
     */
    const val WXSceneSession = "WXSceneSession"

    /**
     * 微信朋友圈
     */
    const val WXSceneTimeline = "WXSceneTimeline"

    /**
     * 微信收藏
     */
    const val WXSceneFavorite = "WXSceneFavorite"

    /**
     * 新浪微博
     */
    const val Sina = "Sina"

    /**
     * 保存图片
     */
    const val SaveImage = "SaveImage"
}
