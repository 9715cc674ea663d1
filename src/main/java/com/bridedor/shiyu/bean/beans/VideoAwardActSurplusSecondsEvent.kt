package com.bridedor.shiyu.bean.beans

/**
 * 刷视频活动红包时间
 */
class VideoAwardActSurplusSecondsEvent(
    var TotalSeconds: Long = 0, // 总时长
    var SurplusSeconds: Long = 0 // 剩余时长
) {
}
