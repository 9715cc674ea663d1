/*
 * Plain data holder of four strings, each empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class WeekProfitInfos(var levelId: String = "",
                           var profit: String = "",
                           var award: String = "",
                           var status: String = "")
