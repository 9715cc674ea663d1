/*
 * Extends TplBean with two fields that default to empty strings.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean

/**
 * 好友消息：模板文本加好友头像、昵称
 */
class FriendBean : TplBean() {
    var friendHeadPic: String = ""
    var friendNickname: String = ""
}
