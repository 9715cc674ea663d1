/*
 * Where a message send failed: the RongCloud side or the web side.
 */
package com.bridedor.shiyu.constant

object MessageFailType {
    //融云：RONG_CLOUD
    const val RONG_CLOUD = "RONG_CLOUD"
    //网站端：WEB
    const val WEB = "WEB"
}
