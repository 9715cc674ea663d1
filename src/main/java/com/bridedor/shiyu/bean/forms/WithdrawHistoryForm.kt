package com.bridedor.shiyu.bean.forms

/**
 * 我的 ---》 提现记录
 */
class WithdrawHistoryForm (
    /**
     * 最后一条ID
     */
    var lastId: Long? = null
)
