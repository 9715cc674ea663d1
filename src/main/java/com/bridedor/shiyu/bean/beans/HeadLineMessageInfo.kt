package com.bridedor.shiyu.bean.beans

/**
 * Description: News for putting out
 */
data class HeadLineMessageInfo(
    var topList: MutableList<String> = mutableListOf(),
    var msgList: MutableList<String> = mutableListOf(),
    var ruleUrl: String = ""
)
