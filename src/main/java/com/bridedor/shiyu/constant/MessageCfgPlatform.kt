/*
 * Platform names for message config; plain vals, so not compile-time constants.
 */
package com.bridedor.shiyu.constant

object MessageCfgPlatform {
    // 网站端：WEB
    val WEB = "WEB"
    // IOS端：IOS
    val IOS = "IOS"
    // Android端：Android
    val ANDROID = "ANDROID"

}
