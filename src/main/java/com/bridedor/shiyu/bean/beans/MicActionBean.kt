package com.bridedor.shiyu.bean.beans

/**
 * 麦序socket的消息
 */
 data class MicActionBean (
    var action:String="",
    var programIds:List<Int>  = listOf(),
    var micInfo:MicInfo=MicInfo(),
    var programName:String=""
)
