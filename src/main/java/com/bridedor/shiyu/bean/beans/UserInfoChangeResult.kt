package com.bridedor.shiyu.bean.beans

/**
 * 用户信息变更
 */
class UserInfoChangeResult(
	var userId: Long = 0,
	var follow: String = "",// 变化的用户的关注数
	var formerFollow: String = "",// 前一个用户的关注数
	var stranger: Boolean = false,// 是否变成陌生人
	var clearIntimateLevel: Boolean = false// 是否清空密友关系
)
