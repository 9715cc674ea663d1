package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean

/**
 *
 * beans 发出方打赏后余额
 * consumeBeans 接收方收到本次金额
 * propList 金币不足弹礼物替换列表
 * chatTicketCnt 消息兑换票
 * voiceTicketCnt 语音兑换票
 * resultCode 状态码
 * newContent 本次实际发送内容
 * useChatTicket 使用聊天兑换票
 * expiredText 过期提示
 * receivedCash 玩家收入
 * presentCash 更新领取本轮体现红包
 * tipsInfo 继续上报接口
 * msgId 继续上一条msgId
 *
 */
data class SendMsgBean(
  var beans          : Long  = 0L,
  var consumeBeans   : Long  = 0L,
  var propList       : List<PrivateProp> = arrayListOf(),
  var chatTicketCnt  : Int   = 0,
  var voiceTicketCnt : Int   = 0,
  var resultCode     : String     = "",
  var newContent     : String ?    = null,
  var useChatTicket  : String     = "",
  var expiredText    : String     = "",
  var receivedCash   : String     = "",
  var presentCash    : String     = "",
  var tipsInfo       : TplBean?    = null,
  var msgId          : String     = ""
)
