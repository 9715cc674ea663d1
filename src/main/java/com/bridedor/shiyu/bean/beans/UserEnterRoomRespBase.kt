/*
 * Serializable room-entry data: play and mic info, anchor level, live and screen flags, ids, and
 * picture, name and URL strings.
 */
package com.bridedor.shiyu.bean.beans

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class UserEnterRoomRespBase : Serializable {
    var playInfo: PlayInfo? = null
    var anchorLevel: Int = 0
    /**
     * 是否是横屏
     */
    @JSONField(name = ("isLandscape"))
    var isLandscape: Boolean = false
    /**
     * The annotation binds this flag to the JSON key isLiving, keeping the is prefix.
     */
    @JSONField(name = ("isLiving"))
    var isLiving: Boolean = false
    @JSONField(name = ("isPcLive"))
    var isPcLive: Boolean = false
    var micing: Boolean = false
    var roomMicInfo: MicInfo? = null
    var userId: Long = 0
    var programId: Long = 0
    /**
     * Null when absent, unlike userId and programId, which default to 0.
     */
    var prettyId: Long? = null
    /**
     * 缩略图
     */
    var prePic: String = ""
    var headPic: String = ""
    var programName: String = ""
    var playUrl: String = ""
    var lastShowTimeDiffText: String = ""
    var screenType: String = ""
    var typeCode: String = ""
}
