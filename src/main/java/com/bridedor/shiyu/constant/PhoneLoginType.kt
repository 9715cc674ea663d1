/*
 * Integer codes for phone-number flows: 0 login, 1 bind, 2 change an existing binding.
 */
package com.bridedor.shiyu.constant

object PhoneLoginType {

    const val TYPE_LOGIN = 0
    const val TYPE_BIND = 1
    const val TYPE_BIND_CHANGE = 2
}
