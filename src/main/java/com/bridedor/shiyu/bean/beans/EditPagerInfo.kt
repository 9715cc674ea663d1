/*
 * Holds, for each editable profile section, a UserInfoAwardVO entry, plus a flag for unclaimed
 * awards and an explanation text.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Every field has a default, so it can be built with no arguments; unlike the other beans here, it
 * is not Serializable.
 */
data class EditPagerInfo(
        var headVO: UserInfoAwardVO = UserInfoAwardVO(),//头像
        var staticCoverVO: UserInfoAwardVO = UserInfoAwardVO(),//静态封面
        var staticVideoVO: UserInfoAwardVO = UserInfoAwardVO(),//静态视频
        var voiceSignVO: UserInfoAwardVO = UserInfoAwardVO(),//声音签名
        var baseVO: UserInfoAwardVO = UserInfoAwardVO(),//基本资料
        var lightVO: UserInfoAwardVO = UserInfoAwardVO(),//标签
        var hobbyVO: UserInfoAwardVO = UserInfoAwardVO(),//兴趣
        var haveNotReceiveAward: Boolean = false,//是否有未领取的奖励
        var updateExplain: String = ""//更新说明
)
