package com.bridedor.shiyu.agora

import io.agora.capture.video.camera.CameraVideoManager
import io.agora.rtc.mediaio.IVideoSource

/**
 * 声网的自定义视频源：通话发送的画面取自 [videoManager] 的采集（经美颜预处理后的帧）。
 */
class RtcVideoConsumer(val videoManager: CameraVideoManager) : IVideoSource
