/*
 * Carries an action type, its data and a list of excluded room ids.
 */
package com.bridedor.shiyu.bean.beans

class PublicCustomMsgBean(
    var actionType: String = "",
    var actionData: Any? = null,
    var excludeRoomIds: MutableList<Int> = mutableListOf()
)
