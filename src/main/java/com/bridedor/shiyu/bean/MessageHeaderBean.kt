/*
 * Value class of header display fields that compares by content and is not Serializable.
 */
package com.bridedor.shiyu.bean

data class MessageHeaderBean(
        var headRes:Int = 0,
        var headPic:String = "",
        var title:String = "",
        var content: String = "",
        var messageCount:Int=0,
        var time:Long=0
)
