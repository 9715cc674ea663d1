/*
 * Mutable data class of index, status and profit strings plus three typed lists, each defaulting
 * to an empty string or an empty ArrayList.
 */
package com.bridedor.shiyu.bean.beans

data class SignResultInfo(
        var index: String = "",
        var signStatus: String = "",
        var totalProfit: String = "",
        var weekProfit: String = "",
        var weekProfitDesc: String = "",
        var profitInfos: List<ProfitInfos> = ArrayList(),
        var signInfos: List<SignInfos> = ArrayList(),
        var weekProfitInfos: List<WeekProfitInfos> = ArrayList()
)
