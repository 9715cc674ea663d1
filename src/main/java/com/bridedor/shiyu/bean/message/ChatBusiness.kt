package com.bridedor.shiyu.bean.message

/**
 * 业务扩展
 */
data class ChatBusiness(
    var presentCash:String = "",    //消息金额

    var receivedCash:String = "",   //达人会看到的消息金额

    var freeChatUp:Boolean = false, //是否免费聊天升级

    var expiredText:String =""      // key 未过期 显示额外文本

)
