package com.bridedor.shiyu.ui.video

/** 本地视频预览与网络视频播放是同一个全屏播放页 */
typealias VideoActivity = VideoActivity2
