/*
 * Describes one tag tab with its child user tags, like data and display fields.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Java serialization also writes childList, so each of its elements must be serializable.
 */
data class ManagerTagTabBean(
    var childList: List<UserTagBean> = emptyList(),
    var like: String = "",
    var likeCnt: Int = 0,
    var tagIcon: String = "",
    var tagId: Int = 0,
    var tagName: String = "",
    var tagPic: String = "",
    var showType: Int = 0,
) : Serializable
