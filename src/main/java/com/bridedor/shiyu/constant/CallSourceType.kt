/*
 * Holds six call source codes, each capitalized as written, such as "CallLog".
 */
package com.bridedor.shiyu.constant

object CallSourceType {
    const val HOME = "Home"
    const val MATCH = "Match"
    const val CHAT = "Chat"
    const val INVITE = "Invite"
    const val CallLog = "CallLog"
    const val RECOMMEND = "Recommend"
}
