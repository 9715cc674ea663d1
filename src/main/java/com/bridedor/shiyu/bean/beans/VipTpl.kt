/*
 * Holds one entry's prices, day count, tag texts, pay types and flags as mutable fields.
 */
package com.bridedor.shiyu.bean.beans

/**
 * All sixteen fields have defaults, so VipTpl() needs no arguments; data-class equality compares
 * every field, selected included.
 */
data class VipTpl(
    var dayMoney: String = "",
    var days: Int = 0,
    var discount: String = "",
    var money: Double = 0.0,
    var originalMoney: Int = 0,
    var tips: String = "",
    var nextTips: String = "",
    var tplId: Int = 0,
    var tplName: String = "",
    var selected: Boolean = false,
    var leftTag: String = "",
    var leftSelTag: String = "",
    var giveBeans: Int = 0,
    var payTypes: String = "",
    var subscribe: Boolean = false,
    var sendMoney: String = ""
)
