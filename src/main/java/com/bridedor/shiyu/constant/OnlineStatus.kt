/*
 * Presence strings, matched case-sensitively: online, just active, or offline.
 */
package com.bridedor.shiyu.constant

object OnlineStatus {

    // 在线：Online
    const val Online = "Online"
    // 刚刚活跃：JustActive
    const val JustActive = "JustActive"
    // 离线：Offline
    const val Offline = "Offline"
}
