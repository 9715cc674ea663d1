package com.bridedor.shiyu.constant

object ClickType {
    const val MIRROR = "MIRROR"// 镜像
    const val FLASH_LIGHT = "FLASH_LIGHT" // 闪光
    const val SWITCH_SCREEN = "SWITCH_SCREEN" // 屏幕切换
    const val CLOSE = "CLOSE" // 关闭
    /**
     * ANHOR_MORE_SETTING and ANCHOR_MORE_SETTING hold different strings, so the two never match
     * each other.
     */
    const val ANHOR_MORE_SETTING = "ANHOR_MORE_SETTING" // 主播更多
    const val FIRST_RECHARGE = "FIRST_RECHARGE" // 首充
    const val CHAT_INPUT_BOX = "CHAT_INPUT_BOX" // 聊天输入框
    const val SEND_MESSAGE = "SEND_MESSAGE" // 发送
    const val GIFT  = "GIFT" // 礼物
    const val GAME  = "GAME" // 游戏
    const val PRIVATE_MESSAGE  = "PRIVATE_MESSAGE" // 私信
    const val SHIELD  = "SHIELD" // 屏蔽
    const val PLANTE  = "PLANTE" // 星球
    const val ANCHOR_MORE_SETTING  = "ANCHOR_MORE_SETTING" // 主播更多设置
    const val USER_MORE_SETTING  = "USER_MORE_SETTING" // 用户更多设置
    const val SOUND  = "SOUND" // 声音
    const val BIRD  = "BIRD" // 吉祥鸟
    const val FANS  = "FANS" // 粉丝
    const val PUBLISH_SETTING  = "PUBLISH_SETTING" // 发布配置 

    /**
     * Each value is spelled exactly like its name, so string matching must use the same spelling.
     */
    const val SWITH_CAMERA  = "SWITH_CAMERA" // 前后置摄像头切换
}
