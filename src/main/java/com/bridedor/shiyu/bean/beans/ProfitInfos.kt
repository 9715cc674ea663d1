/*
 * Data holder of a numeric award, with profit, status, name and contribution kept as strings.
 */
package com.bridedor.shiyu.bean.beans

data class ProfitInfos (
    var award: Long = 0L,
    var profit: String = "",
    var status: String = "",
    var name: String = "",
    var contribution: String = ""
)
