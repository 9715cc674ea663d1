/*
 * Central list of SharedPreferences key names. Each constant is only the key string, and the type
 * stored under it is set by the code that reads or writes it. Keys must stay unique and unchanged,
 * because a renamed value no longer finds data already saved under the old string. Values mostly
 * equal their constant names, but some differ in case, so always reference the constant and never
 * retype the string.
 */
package com.bridedor.shiyu.constant

// 有关 SharedPreferences 的key,统一在此添加
object SPParamKey {

    //私聊欢迎语
    const val APP_START = "APP_START"
    /**
     * This value is lowercase, unlike most keys here; lookups match the exact string, so case
     * matters.
     */
    const val FATE_MATCH_FLAG = "fate_match_flag"
    const val Msg_Vibrate = "Msg_Vibrate"
    const val JOINED_PRIVATE_CHAT = "JOINED_PRIVATE_CHAT"
    const val INNER_NOTIFY_MESSAGE = "INNER_NOTIFY_MESSAGE"
    const val OUTER_NOTIFY_MESSAGE = "OUTER_NOTIFY_MESSAGE"
    const val INNER_NOTIFY_HEART = "INNER_NOTIFY_HEART"

    /** 月付费 弹框是否弹出过 */
    const val MESSAGE_FEE_DIALOG_SHOW = "MESSAGE_FEE_DIALOG_SHOW"
    /**
     * Voice counterpart of MESSAGE_FEE_DIALOG_SHOW, kept under a separate key so each dialog's
     * shown state is stored on its own.
     */
    const val VOICE_FEE_DIALOG_SHOW = "VOICE_FEE_DIALOG_SHOW"

    /** 首次维持 沟通列表 置顶 */
    const val REMOVE_TOP_CONVERSATION = "REMOVE_TOP_CONVERSATION"

    /** 首页一键闪聊申请的开启状态 */
    const val VOICE_ON_LINE = "VOICE_ON_LINE"

    /** 首页一键闪聊匿名开启状态 */
    const val ANONYMOUS_VOICE_ON_LINE = "ANONYMOUS_VOICE_ON_LINE"

    /**折叠陌生人信息 */
    const val FOLD_STRANGER_MSG = "FOLD_STRANGER_MSG"

    /*缘分匹配通知开关*/
    const val Fate_Voice_Open = "Fate_Voice_Open"

    /*缘分匹配未通知点击次数*/
    const val Fate_No_Reply_Count = "Fate_No_Reply_Count"

    /**是否为年轻版密码 */
    const val YoungPsd = "YoungPsd"

    const val PROGRAM_ID_IN_FLOATING = "PROGRAM_ID_IN_FLOATING"

    /**
     * 语音闪聊第一次关闭小窗弹出过
     */
    const val First_Close_Floating = "First_Close_Floating"

    /**
     * 语音闪聊第一次编辑信息页面
     */
    const val First_Edit = "First_Edit"


    /**暖场图片是否展示过 */
    const val Blind_Box_Show = "Blind_Box_Show"

    /**
     * 首次显示音频聊天室关闭按钮二楼小窗显示功能
     */
    const val Player_Close_Floating_Show = "Player_Close_Floating_Show"

    /**
     * 磨皮
     */
    const val SETTING_BEAUTY = "SETTING_BEAUTY"
    const val BEAUTY_FENG_GE = "BEAUTY_FENG_GE"
    const val BEAUTY_STICKER = "BEAUTY_STICKER"
    const val BEAUTY_FILTER = "BEAUTY_FILTER"
    const val STRENGTH_FILTER = "STRENGTH_FILTER"//参数记录
    const val STRENGTH_SINGLE_FILTER = "STRENGTH_SINGLE_FILTER"//参数记录
    const val STRENGTH_MAKE_UP = "STRENGTH_MAKE_UP"//参数记录

    /**
     * Flags tied to the device identifiers named Oaid, ShuMei ID and UUID: three Created keys plus
     * one Support key.
     */
    const val Oaid_Created = "Oaid_Created"
    const val Support_Oaid = "Support_Oaid"
    const val ShuMei_ID_Created = "ShuMei_ID_Created"
    const val UUID_Created = "UUID_Created"
    const val DefaultHeader = "DefaultHeader"
    const val DefaultNickname = "DefaultNickname"
    const val RealPeople = "RealPeople"
    const val RealName = "RealName"
    const val AgreeUp = "AgreeUp"
    const val Last_Login = "Last_Login"
    const val LocatedDate = "LocatedDate"
    const val Welcome_privacy_Fragment = "Welcome_privacy_Fragment"
    const val Province_City_Version = "Province_City_Version"

    const val RANDOM_FAMILY = "RANDOM_FAMILY" //随机族
    const val CUSTOMER_URL = "CUSTOMER_URL" //客服url
    /**
     * These two values are lowercase snake case, unlike the uppercase keys around them.
     */
    const val WARN_SENDGIFT = "warn_sendgift" //是否显示购买亲密好友弹窗
    const val WARN_STARTVIDEO = "warn_startvideo" //是否显示开启弹窗

    const val EXCEPTION_MESSAGE_LIST = "EXCEPTION_MESSAGE_LIST" //异常消息列表

    /**
     * 显示消息气泡界面的动画
     */
    const val SHOW_RED_ATTENTION = "SHOW_RED_ATTENTION"
}
