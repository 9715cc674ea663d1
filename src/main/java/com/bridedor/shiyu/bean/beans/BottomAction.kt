/*
 * Code and tag are required; description and text color have defaults.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class BottomAction(
	var code: String,
	var tag: String,
	var description: String = "",
	var textColor: String = "#333333") : Serializable
