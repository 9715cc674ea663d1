/*
 * Serializable holder of a voice clip's length, URL, review status, like data and remark.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * like : true
 * likeCount : 54
 * voiceStatus : Pass
 * remark :
 */
data class VoiceBean(
    var length: Int = 0,
    var voiceStatus: String = "", // Pass， Reject, Wait
    var voiceUrl: String = "",
    var like: String = "",
    var likeCount: Int = 0,
    var remark: String = ""
) : Serializable {

    /**
     * Compare voiceStatus against these constants; the default empty status matches none of them.
     */
    companion object {
        const val Pass = "Pass"
        const val Reject = "Reject"
        const val Wait = "Wait"
    }


}
