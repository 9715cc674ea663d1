/*
 * Holds one recommended program entry; as a Serializable class, any non-null playInfo must also be
 * serializable.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class RecommendInfo : Serializable {
    var city = ""
    var coverPic = ""
    var nickname = ""
    var heatValue: Long = 0
    var playInfo: PlayInfo? = null
    var programId: Long = 0           //节目ID
    var programName = ""     //节目名称
}
