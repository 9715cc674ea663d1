/*
 * Holds six jump target codes; Recharge and InviteFriend equal the BannerTouchType values of the
 * same name, and LiveRoom equals BannerTouchType.Room.
 */
package com.bridedor.shiyu.constant

object BirdTaskJump {
    const val Message = "Message"
    const val InviteFriend = "InviteFriend"
    const val Recharge = "Recharge"
    const val FriendHome = "FriendHome"
    const val AnonyVoiceCall = "AnonyVoiceCall"
    const val LiveRoom = "LiveRoom"
}
