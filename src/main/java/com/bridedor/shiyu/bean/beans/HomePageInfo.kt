/*
 * Groups a home-page profile's nested user record, tag and picture lists, fee values and status
 * strings into a Serializable data class with a default for every property.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization also writes baseInfoVO, hobbyTags and postVO, so their types must be
 * serializable too.
 */
data class HomePageInfo(
    var baseInfoVO: UserBasic = UserBasic(),
    var hobbyTags: List<HobbyTag> = ArrayList(),//HobbyTag
    var authPics: List<String> = ArrayList(),//String
    var smallPics: List<String> = ArrayList(),//String
    var extInfos1: List<String> = ArrayList(),//String
    var extInfos2: List<String> = ArrayList(),//String
    var extInfos3: List<String> = ArrayList(),//String
    var voiceFee: Int = 0,
    var videoFee: Int = 0,
    var myVoiceFee: Int = 0,
    var myVideoFee: Int = 0,
    var black: String = "",
    var targetBlack: String = "",
    var follow: String = "",
    var chatUp: Boolean = true,
    var perfectInfoAwardPic: String = "",
    var postVO: PostInHomePage = PostInHomePage()
):Serializable
