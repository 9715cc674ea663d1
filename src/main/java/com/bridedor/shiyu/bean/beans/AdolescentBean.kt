/*
 * Serializable profile data with avatar and nickname, programs kept in display order, and a popup
 * flag that defaults to false.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class AdolescentBean (
    //头像
    var headPic:String = "",
    //昵称
    var nickname:String = "",
    //每个节目顺序显示
    var programs:ArrayList<AdolescentProgramBean> = ArrayList(),
    //弹框提示我知道了
    var popWin:Boolean = false
): Serializable
