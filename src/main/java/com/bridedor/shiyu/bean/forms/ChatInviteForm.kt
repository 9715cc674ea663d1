/*
 * Serializable data class where inviteType starts empty, friendId starts at 0, and
 * inviteReasonType is nullable but starts empty.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class ChatInviteForm(var inviteType: String = "", var friendId: Long = 0, var inviteReasonType: String? = "") : Serializable
