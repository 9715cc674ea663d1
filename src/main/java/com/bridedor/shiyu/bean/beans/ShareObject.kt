package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 分享内容
 */
data class ShareObject(
    var shareUrl: String? = null,
    var shareTitle: String? = null,
    var shareContent: String? = null,
    var sharePic: String? = null,
    var shareKey: String? = null,
    var shareKeyId: String? = null,
    var shareId: String? = null,
    var backPic: String = "",
    var qrcode: String = "",
    var inviteCode: String = "",
    var shareType: String = ""
) : Serializable
