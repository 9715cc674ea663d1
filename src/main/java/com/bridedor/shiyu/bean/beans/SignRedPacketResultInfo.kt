/*
 * Mutable award record where five strings default to empty and needShare defaults to false.
 */
package com.bridedor.shiyu.bean.beans

data class SignRedPacketResultInfo(
        var awardTip: String = "",
        var awardDesc: String = "",
        var awardValue: String = "",
        var awardPic: String = "",
        var qrBase64: String = "",
        var needShare: Boolean = false
)
