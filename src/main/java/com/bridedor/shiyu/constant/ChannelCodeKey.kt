/*
 * Holds three lowercase key names for channel codes.
 */
package com.bridedor.shiyu.constant

object ChannelCodeKey {
    const val PID = "pid"

    const val MUID = "muid"

    const val UID = "uid"
}
