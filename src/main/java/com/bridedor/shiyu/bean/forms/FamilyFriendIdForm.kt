/*
 * Serializable data class; every field has a default, so it has a no-argument constructor.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class FamilyFriendIdForm(
    var familyId: Long = 0,
    var friendId: Long = 0,
    var memberType: String = ""
) : Serializable
