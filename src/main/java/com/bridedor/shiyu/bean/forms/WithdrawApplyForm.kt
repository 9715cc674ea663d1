/*
 * Carries a withdrawal request: the receiving account's tplId plus the withdrawal type string.
 */
package com.bridedor.shiyu.bean.forms

class WithdrawApplyForm (
    /**
     * 转账收款账户标识
     */
    var tplId: Int,
    /**
     * 提现类型
     */
    var type: String

)
