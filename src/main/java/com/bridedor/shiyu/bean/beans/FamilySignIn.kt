package com.bridedor.shiyu.bean.beans

/**
 * 粉丝团相关
 */
data class FamilySignIn(
        var contribution: Int = 0
)
