/*
 * Emoji categories as typed string constants: normal, animated and privilege-only.
 */
package com.bridedor.shiyu.constant

object EmojiType {
    // 普通
   const val NORMAL:String = "NORMAL"

    // 动画
   const val ANIMATION:String = "ANIMATION"

    // 特权
   const val PREROGATIVE:String = "PREROGATIVE"
}
