/*
 * Trigger strings for VIP prompts; every value equals its constant name.
 */
package com.bridedor.shiyu.constant

/**
 * The chat triggers, the Audio-prefixed call triggers, and the center and visitor triggers are all
 * distinct strings, so a new trigger needs a value not already used here.
 */
object VIPTriggerType {

    /**
     * 聊不动了
     */
    const val ChatNotEnough = "ChatNotEnough"

    /**
     * 聊天框提示
     */
    const val ChatTips = "ChatTips"

    /**
     * 聊天框左上角不足，释放了等级优势
     */
    const val ChatUpNotEnough = "ChatUpNotEnough"

    /**
     * 聊天框第一次获得聊天优势 A获得优势
     */
    const val FirstChatUp = "FirstChatUp"

    /**
     * 聊天框右上角 VIP入口按钮
     */
    const val ChatBanner = "ChatBanner"

    /**
     * 语音（视频）聊天免费结束
     */
    const val AudioFinish = "AudioFinish"

    /**
     * 语音（视频）聊天免费阶段依然闪红
     */
    const val AudioTips = "AudioTips"

    /**
     * 语音（视频）聊天免费期限后的定价
     */
    const val AudioPrice = "AudioPrice"

    /**
     * 个人中心弹框
     */
    const val Center = "Center"

    /**
     * 有访客 显示弹框
     */
    const val Visit = "Visit"

    /**
     * 我的来访 VIP入口按钮
     */
    const val MyVisitor = "MyVisitor"
}
