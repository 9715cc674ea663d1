package com.bridedor.shiyu.bean.beans

/**
 * beans 发出方打赏后余额
 * sendRoomInfo 房间直播信息
 */
data class SendRoomBean(
  var beans          : Long   = 0L,
  var sendRoomInfo   : SendRoomInfo   = SendRoomInfo()
)
