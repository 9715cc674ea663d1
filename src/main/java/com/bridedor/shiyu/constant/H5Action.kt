/*
 * Event key shared with web pages; the underscores are part of the value and must match exactly.
 */
package com.bridedor.shiyu.constant

object H5Action {
   const val ON_VIDEO_PLAY_BACK = "_onVideoPlaybackTime_"// 活动声明视频播放返回事件
}
