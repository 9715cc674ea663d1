package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 社交列表分页
 */
data class SocialListBean(
    var linkList: MutableList<SocialUserInfo> = mutableListOf(),
    var hasMore: Boolean = false,
    var userDataTabType: String = "",   // 列表所属的页签（Fan / Follow / Friend / Intimate）
    var perfection: Int = 0              // 资料完善度百分比
) : Serializable
