/*
 * Mutable user id, nickname and head picture; each defaults to empty or zero.
 */
package com.bridedor.shiyu.bean.beans

data class TopGuardInfo(
	var userId: Long = 0L,

    var nickname: String = "",

    var headPic: String = ""
)
