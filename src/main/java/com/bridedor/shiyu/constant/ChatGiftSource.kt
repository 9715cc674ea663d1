/*
 * Source tags for chat gifts, telling guided gifts apart from the ones that count as benefits.
 */
package com.bridedor.shiyu.constant

object ChatGiftSource {
    // 聊天礼物引导
    const val ChatGuide = "ChatGuide"
    //聊天礼物-有效
    const val ChatBenefit = "ChatBenefit"

}
