// Stand-in for Agora's capture module VideoCapture: the camera state listener and frame-rate range.
package io.agora.capture.video.camera

abstract class VideoCapture {
    class FrameRateRange(val min: Int, val max: Int)

    interface VideoCaptureStateListener {
        fun onFirstCapturedFrame(width: Int, height: Int)
        fun onCameraCaptureError(error: Int, message: String?)
        fun onCameraOpen()
        fun onCameraClosed()
        fun onSelectCameraFpsRange(fpsRanges: List<FrameRateRange>?, defaultRange: FrameRateRange?): FrameRateRange
    }
}
