/*
 * Holds one invited friend's id, picture, nickname, cash, time and message as strings.
 */
package com.bridedor.shiyu.bean.beans

data class InviteItemBean(
    var friendId:String = "",
    var friendHeadPic:String = "",
    var friendNickname:String = "",
    var cashStr:String = "",
    var inviteTime:String = "",
    var cashMsg:String = "",
)
