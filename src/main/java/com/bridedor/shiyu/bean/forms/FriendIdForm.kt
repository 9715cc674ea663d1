/*
 * Holds friendId and friendImUserId, both nullable and defaulting to null.
 */
package com.bridedor.shiyu.bean.forms

class FriendIdForm(
        var friendId: Long? = null,
        var friendImUserId:String? = null
)
