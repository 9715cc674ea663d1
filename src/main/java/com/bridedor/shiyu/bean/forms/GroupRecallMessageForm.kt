package com.bridedor.shiyu.bean.forms

//撤消消息
data class GroupRecallMessageForm(
    var rongMsgId:String = "",//融云消息id
    var msgId:String? = null,//消息id
    var familyId:Long = 0L,//群组id,
    var userId:Long = 0L,//撤回人id
    var msgTimestamp:Long = 0L

)
