/*
 * Online states on the home page, as "Online" or "Offline".
 */
package com.bridedor.shiyu.constant

object HomePageOnlineStatus {
    //在线
    const val Online = "Online"

    //离线
    const val Offline = "Offline"

}
