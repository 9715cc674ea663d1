/*
 * Two client platforms; declaration order makes IOS ordinal 0 and ANDROID ordinal 1.
 */
package com.bridedor.shiyu.constant

enum class PlatformType {
    IOS,
    ANDROID
}
