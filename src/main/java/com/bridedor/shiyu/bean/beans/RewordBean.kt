package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 转盘中奖记录分页
 */
data class RewordBean(
    var list: List<RewordListBean> = ArrayList(),
    var hasMore: Boolean = false
) : Serializable
