package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 远端视频首帧信息
 */
class AgoraVideoInfo(
    var uid: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var elapsed: Int = 0
) : Serializable
