/*
 * Touch type and value strings plus Int user ids, all defaulting empty.
 */
package com.bridedor.shiyu.bean.beans

data class TouchOpenInfo(
		var touchType: String = "",
	var touchValue: String = "",

    var userIds: List<Int> = listOf()
)
