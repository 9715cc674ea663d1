/*
 * Holds an optional in-message action and an event code, defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ActionMessageContent (
    var context: SingleActionInMessage? = null,
    var eventCode:String = ""
):Serializable
