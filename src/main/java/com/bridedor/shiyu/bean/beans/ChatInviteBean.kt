/*
 * Mutable invite record with text, picture, touch fields and optional extra attributes, made
 * Serializable so Java serialization can write it out whole.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ChatInviteBean(
    var content: String = "",
    var readOnly: String = "",
    var touchType: String = "",
    var touchText: String = "",
    var touchValue: String = "",
    var inviteType: String = "",
    var pic: String = "",
    var title: String = "",
    var extraAttribute: ExtraAttribute? = null
) : Serializable
