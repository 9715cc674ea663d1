/*
 * Holds a friend id and a source type that defaults to empty.
 */
package com.bridedor.shiyu.bean.forms

class PrivateForm(var friendId: Long, var sourceType: String = "")
/**
 * sourceType: 开启私密思语聊天(CallRequest,RoomInvite,Commentary,Present,Stranger,Square,) 空表示已经是好友了
 */
