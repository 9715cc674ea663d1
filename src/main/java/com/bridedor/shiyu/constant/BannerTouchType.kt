/*
 * Holds banner tap target codes, some const and some plain val; Room's value is "LiveRoom", not
 * its name.
 */
package com.bridedor.shiyu.constant

object BannerTouchType {
    val Native = "Native"

    const val Toast = "Toast"
    val Room = "LiveRoom"
    val Recharge = "Recharge"
    const val InviteFriend = "InviteFriend"

    val Url = "Url"
    val Banner = "Banner"

    const val OpenLiveRoomAndPlanet = "OpenLiveRoomAndPlanet"
    val Home = "Home"
    const val MINI = "Mini"
}
