package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Desc：泡泡消息，接口返回的数据，解析出来的bean
 */
data class BubbleResult(
    /**
     * 当前消息对应的谜语index
     */
    var riddleIndex:Int =0,
    /**
     * 谜语文字
     */
    var riddleInfo: String="",
    /**
     * 泡泡消息
     */
  var bubbleMsg: String =""
):Serializable
