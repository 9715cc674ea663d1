package com.bridedor.shiyu.bean.beans

/**
 * 昵称
 */
data class NicknameBean(
    var nickname: String = ""
)
