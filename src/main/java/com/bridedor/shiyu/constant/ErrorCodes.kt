/*
 * Gives names to the integer result codes that come back with responses, so that callers can
 * compare a code with a name instead of a bare number. SUCCESS is 200 and SYSTEM_ERROR is -1. The
 * other codes mark business cases such as an expired session, a toast or dialog prompt, low
 * balance, a recharge or VIP guide, phone and WeChat binding, real-head and real-name checks,
 * family events and gift loading. Every entry is a const Int, so its value is inlined where it is
 * used, and any module that reads a changed code must be recompiled.
 */
package com.bridedor.shiyu.constant

/**
 * @description 错误码定义
 */
object ErrorCodes {

    /***
     * 系统错误
     */
    const val SYSTEM_ERROR: Int = -1
    /***
     * 数据发送成功
     */
    const val SUCCESS: Int = 200
    /***
     * 会话过期
     */
    const val SESSION_PAST: Int = 500
    /***
     * 弹框提示
     */
    const val COMMON_DIALOG_ERROR: Int = 505

    /***
     * toast提示
     */
    const val COMMON_TOAST_ERROR: Int = 501


    /***
     * 用户注册uid为空
     */
    const val REGISTER_UID_EMPTY: Int = 506

    /***
     * 用户当前有未结算通话
     */
    const val NOT_ENOUGH_TIME: Int = 7206
    /***
     * 账户余额不足
     */
    const val BALANCE_NOT_ENOUGH: Int = 1001



    /***
     * pk账户余额不足弹框
     */
    const val PK_ERROR: Int = 1011
    /**
     * Has no description and its own value, 1014, so a check against PK_ERROR alone (1011) does
     * not match it.
     */
    const val PK_ERROR2: Int = 1014

    /***
     * 账户余额不足, 充值引导
     */
    const val BALANCE_NOT_ENOUGH_RECHARGE: Int = 1011

    /***
     * 现金余额不足
     */
    const val CASH_NOT_ENOUGH: Int = 1006

    /***
     * 跳转vip充值
     */
    const val GUIDE_OPEN_VIP: Int = 1010

    /**
     * Has no description; like most entries it sits out of numeric order, so find a code by
     * searching for its value, not by its place in the list.
     */
    const val ACCOUNT_HAS_BLOCK: Int = 1018

    /**
     * 手机号已绑定其他微信
     */
    const val HAS_BIND_OTHER: Int = 1016

    /**
     * 已注册用户认证真头像切换图片，图片为非真头像
     */
    const val MYSELE_LOSE_REAL_HEAD: Int = 1007

    /**
     * 其他用户认证失效
     */
    const val OTHER_LOSE_REAL_HEAD: Int = 1027

    /**
     * 当前用户认证已失效
     */
    const val USER_LOSE_REAL_HEAD: Int = 1303

    /**
     * 当前用户未实名认证,跳转引导
     */
    const val USER_NOT_REAL: Int = 1020

    /**
     * 认证中心用户认证失效
     */
    const val RZCENTER_LOSE_REAL_HEAD: Int = 1028

    /***
     * 真头像识别错误
     */
    const val REAL_HEAD_ERROR: Int = 1301


    /** 被封号后重复封 */
    const val SEAL_OVERRIDE: Int =1022
    /**
     * 手机号未绑定微信
     */
    const val NOT_BIND_WECHAT: Int = 1129

    /**
     * 基本信息不完整
     */
    const val NOT_INFO_COMPLETE: Int = 1128

    /**
     * 未实名认证
     */
    const val NOT_REAL_NAME: Int = 1130


    /**
     * 家族切换主播的提示
     */
    const val FAMILY_SWITCH_NOTICE = 1021
    /**
     * 用户被踢出了家族
     */
    const val USER_KICKED = 1601//在聊天室

    /**
     * 家族已经解散
     */
    const val FAMILY_DISBAND = 1602//家族首页

    /**
     * 聊天页面获取全部礼物和转盘礼物
     */
    const val GET_ALL_GIFTS = 7207

}
