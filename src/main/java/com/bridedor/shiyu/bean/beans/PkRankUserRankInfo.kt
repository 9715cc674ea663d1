/*
 * Mutable data holder with two strings, two nullable nested records and a flag defaulting to true.
 */
package com.bridedor.shiyu.bean.beans

data class PkRankUserRankInfo (
        var seasonName: String = "",
        var seasonTime: String = "",
        var rankInfo: PkRankUserInfo?=null,
        var rankPage:PkRankUserListInfo?=null,
        var isPull:Boolean=true
)
