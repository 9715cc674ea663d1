/*
 * Status strings for a lover space, from waiting to open through invite and accept to Open.
 */
package com.bridedor.shiyu.constant

object LoverSpaceStatus {
    // 等待开通：WaitOpen
    const val WaitOpen = "WaitOpen"
    // 待邀请：WaitInvite
    const val WaitInvite = "WaitInvite"
    // 已邀请：Invited
    const val Invited = "Invited"
    // 等待接受：WaitAccept
    const val WaitAccept = "WaitAccept"
    // 开启：Open
    const val Open = "Open"
}
