/*
 * Event id strings for analytics counts, in two naming styles. Most are lower snake_case, while
 * Reg_Success, Home_Red_Packet_Click and Family_Click_Red_Packet keep mixed case in both name and
 * value.
 */
package com.bridedor.shiyu.constant

//友盟统计事件
object UmengConstant {

    const val RECHARGE_AMOUNT = "recharge_amount"   //充值数额

    const val RECHARGE_CLICK = "recharge_click"   //点击充值

    const val RECHARGE_SUCCESS = "recharge_success"   //充值成功

    /**
     * These four ids share the user_pager_ prefix and end in _click.
     */
    const val USER_PAGER_CHAT_CLICK = "user_pager_chat_click"

    const val USER_PAGER_SAY_HELLO_CLICK = "user_pager_say_hello_click"

    const val USER_PAGER_VIDEO_CALL_CLICK = "user_pager_video_call_click"

    const val USER_PAGER_DYNAMIC_CLICK = "user_pager_dynamic_click"

    //用户主页
    const val ENTER_USER_PAGER = "enter_user_pager" //进入他人主页

    /**
     * The value is mixed case, so an event id must be matched with the same capitalization.
     */
    const val Reg_Success = "Reg_Success"  // 注册成功数

    const val Home_Red_Packet_Click = "Home_Red_Packet_Click"  // 首页点击红包
    const val Family_Click_Red_Packet = "Family_Click_Red_Packet"  // 家族页面点击红包

    /**
     * 首页
     */
    const val HOME_TAB_NEARBY_CLICK = "home_tab_nearby_click"
    const val HOME_TAB_NEW_CLICK = "home_tab_new_click"
    const val HOME_SAY_HELLO_CLICK = "home_say_hello_click"


    const val FAMILY_HOME_ENTER = "family_home_enter"  // 家族首页 进入次数
    const val FAMILY_MINE_ENTER = "family_mine_enter"  // 我的家族 进入次数
}
