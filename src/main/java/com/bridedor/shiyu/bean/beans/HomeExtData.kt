package com.bridedor.shiyu.bean.beans

/**
 * 首页动态外部
 */

data class HomeExtData(
    var perfectInfoAwardPic: String = "", //弹窗顶部图
    var perfectInfoTextTpl: String = "", //弹窗文本
    var perfectInfoAwardValue: String = "", //奖励值
    var popTeenagers: Boolean = false, //是否弹出未成年人规则
    var actInvitePop: ActInvitePop? = null, //邀请好友
    var popChatUp: Boolean = false,
    var chatUpCount: Long = 0,
    )
