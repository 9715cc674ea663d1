package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 动态详情
 */
data class DynamicDetailInfo(
    var post: DynamicItemBean? = null
) : Serializable
