/*
 * Holds a type string, an untyped nullable action value and an inner action type.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class BottomActionBean(
	var type: String = "",
	var actionValue: Any? = null,
	var innerActionType: String = ""):Serializable {


}
