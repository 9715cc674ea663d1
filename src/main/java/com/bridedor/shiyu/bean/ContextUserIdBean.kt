/*
 * Serializable pairing of an optional UserIdBean context with an event code defaulting to empty.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class ContextUserIdBean(
    var context: UserIdBean? = null,
    var eventCode: String = ""
) : Serializable
