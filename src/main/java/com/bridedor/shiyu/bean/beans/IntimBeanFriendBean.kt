/*
 * Serializable data for one friend entry; userId and diffValue default to 0, headPic to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class IntimBeanFriendBean(
    //好友id
    var userId: Long = 0,
    //头像
    var headPic: String ="",
    var diffValue: Long = 0
):Serializable
