package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.TplBean

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Missing text
 * fields read as empty strings, missing counts and fees as zero, missing lists as empty lists, and
 * flags as false. Only redPacketTtl, tipsInfo, topTipsInfo and postInfo can be null, so callers
 * must null-check those four. This is a plain class, not a data class, so it has no value equality
 * or copy().
 */
class ConversationBasicBean(
    var user: ChatUser = ChatUser(),
    var friendUser: ChatUser = ChatUser(),
    var intimate: IntimateBean = IntimateBean(),
    var withdrawUrl: String = "",//撤回消息跳转的url
    var meetStatus: String = "",//如果是见面任务的，有个已接受的状态的数据
    var beans: Long = 0,//豆豆
    var msgFee: Long = 0,//发消息一次扣除的豆豆数量
    var voiceFee: Int = 0,//语音通话费用
    var videoFee: Int = 0,//视频通话费用
    var myVoiceFee: Int = 0,//自己的语音通话费用
    var myVideoFee: Int = 0,//自己的视频通话费用
    var answer: Boolean = false,//signalling answerCall
    var propList: List<PrivateProp> = arrayListOf(),//私信界面的道具
    var chatTicketCnt: Int = 0,//双聊卡的数量
    var redPacketTtl: FateMatchBean? = null,//红包雨的定时器
    var maxRedPacketTtl: Long = 0,//红包雨剩余时间
    var tipsInfo: ArrayList<TplBean>? = null,//footer的提示
    var bagChange: Boolean = false,//背包状态是否发生变化，如果发生变化，就刷新道具列表
    var adList: List<AdInfoBean> = arrayListOf(),//背景图片的广告
    var canQuickVoice: Boolean = false,//输入框快捷语音发送是否可用
    var canUseSystemReply: Boolean = false,//是否可以使用聊天话术
    var showSystemReply: Boolean = false,//是否需要显示聊天话术
    var quickReplyTextList: List<QuickReplyBean> = arrayListOf(),//快捷回复
    var cp: String = "",//语音cp的数据
    var freeTime: Boolean = false,//非朋友免费聊的标志
    var topTipsInfo: TplBean? = null,//一行的顶部提示
    var chatBg: ChatBg = ChatBg(),//聊天背景
    var postInfo: DynamicItemBean? = null,//好友动态
    var openChatSearch: String = "",//开通语音聊天
    var marriageIndex: String = "",//默契指数
    var marriageScore: String = "",//默契分数
    var openVideoAward: String = "",//视频好感
    var toastMsg: String = "",//亲密房亲密度提示
    var intimateBoxLevel: String = "", //亲密度宝箱等级
    var intimateRate: String = "",//亲密倍增
    var canReceive: Boolean = false,//亲密度宝箱可领取
    var boxMsg: String = "",//领取成功后的提示窗
    var boxTitle: String = "",//领取成功后的提示窗title
    var loveTreeRedDot: Boolean = false, //亲密树小红点是否显示
    var loveTreeIntimateNum: Int = 0, //亲密树的亲密度
    var loveTreeTitle: String = "",//亲密树的标题
    var topTipsInfoList: List<TplBean> = arrayListOf(),
    var videoCoverUrl: String = "",//视频上传时的封面
    var videoUrl: String = ""//视频播放链接
)
