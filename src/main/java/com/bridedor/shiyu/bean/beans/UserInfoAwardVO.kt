package com.bridedor.shiyu.bean.beans

/**
 * 用户信息数据和奖牌标识
 */
data class UserInfoAwardVO(
	var awardTag: BasicAward? = null,
	var infoVO: UserBasic = UserBasic()
)
