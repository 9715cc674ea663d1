/*
 * Kinds of invitation as strings equal to their names, covering calls, games, real-name and
 * real-head verification and family joins.
 */
package com.bridedor.shiyu.constant

object InviteType {
    const val VideoCall = "VideoCall"
    const val VoiceCall = "VoiceCall"
    const val RealName = "RealName"
    const val Game = "Game"
    const val RealHead = "RealHead"
    const val InviteRealPerson = "InviteRealPerson"
    // 家族邀请
    const val JoinFamily = "JoinFamily"
    // 实名认证和真人认证
    const val RealNameAndRealPerson = "RealNameAndRealPerson"


}
