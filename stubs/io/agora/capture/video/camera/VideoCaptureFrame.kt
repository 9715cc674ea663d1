// Stand-in for Agora's capture module VideoCaptureFrame: one NV21 camera frame.
package io.agora.capture.video.camera

class VideoCaptureFormat(val width: Int, val height: Int)

class VideoCaptureFrame(val format: VideoCaptureFormat, val image: ByteArray, val mirrored: Boolean)
