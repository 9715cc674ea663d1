/*
 * Holds a single key string, RegisterVersion, whose value equals its name.
 */
package com.bridedor.shiyu.constant

object UserIdSpKey {
    //注册成功的版本
    const val RegisterVersion = "RegisterVersion"
}
