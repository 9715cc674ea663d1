/*
 * Serializable pairing of a sender id with an optional TargetUserObj; equality compares both
 * fields.
 */
package com.bridedor.shiyu.bean

import com.bridedor.shiyu.bean.beans.TargetUserObj
import java.io.Serializable

data class ConversationId(
    var senderId: String = "",
    var targetUserObj: TargetUserObj? = null
) : Serializable
