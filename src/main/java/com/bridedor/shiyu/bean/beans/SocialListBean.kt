package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 社交列表分页
 */
data class SocialListBean(
    var linkList: MutableList<SocialUserInfo> = mutableListOf(),
    var hasMore: Boolean = false
) : Serializable
