/*
 * Holds share-poster data; every field defaults empty, so no-argument construction works.
 */
package com.bridedor.shiyu.bean.beans

data class SharePosterInfo(
    var qrBase64: String = "",
    var bgPic: String = "",
    var inviteInfo: String = "",
    var posterList: MutableList<SharePoster> = mutableListOf()
)
