/*
 * Plain data holder whose defaults (false, empty list, empty strings) allow no-argument
 * construction; participant count and probability are kept as text, not numbers.
 */
package com.bridedor.shiyu.bean.beans

data class FateHomeInfo(
    //确认选择
    var completeChoose:Boolean = false,
    //动态集合
    var dynamicList:List<FateDynamic> = listOf(),
    //头像
    var headPic:String = "",
    //时域人数
    var joinNum:String = "",
    //时域概率
    var probability:String = "",
    //时域
    var year:String = ""
)
