/*
 * Mutable serializable holder of two counts, a close type and user fields, all defaulting to zero
 * or empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 封麦返回视频聊天房
 */

class CloseChatRoomBean : Serializable {
    var cardNum: Int = 0

    var userNum: Int = 0

    var closeType: String = ""

    var userId: String = ""

    var headerPic: String = ""


    var royalPic: String = ""




}
