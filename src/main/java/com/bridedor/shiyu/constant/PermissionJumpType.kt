/*
 * String tags naming two permission destinations: private chat and contacts.
 */
package com.bridedor.shiyu.constant

object PermissionJumpType {

    const val PrivateChat = "PrivateChat"
    const val Contacts = "Contacts"
}
