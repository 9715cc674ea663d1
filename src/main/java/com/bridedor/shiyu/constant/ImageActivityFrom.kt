/*
 * Lower-case tags telling the image screen whether it was opened from chat, home or rn.
 */
package com.bridedor.shiyu.constant

object ImageActivityFrom {
    const val CHAT: String = "chat"
    const val HOME: String = "home"
    const val RN = "rn"
}
