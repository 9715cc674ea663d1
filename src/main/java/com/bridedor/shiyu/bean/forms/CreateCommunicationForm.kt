package com.bridedor.shiyu.bean.forms

/**
 * The first three fields are required; inviteId, useFreeTime and prodId default to null.
 */
class CreateCommunicationForm(
        var friendId:Long,// 对方用户ID
        var callType:String,// 语音或视频通话
        var sourceType:String ,// 通话来源类型
        var inviteId:String?=null,//邀请ID
        var useFreeTime:String?=null,// 是否使用免费时长
        var prodId:String?=null//商品ID
) { }
