package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 公会房间信息修改
 * 字段格式
 *
 *      chatMemberNum           Int             聊天人数
 *      numText                 String          大房间人数标签
 *      roomId                  Int             房间id
 *
 */
data class FamilyInfoChangeBean(
    var chatMemberNum: Int = 0,
    var numText: String = "",
    var roomId: Int = 0
) : Serializable
