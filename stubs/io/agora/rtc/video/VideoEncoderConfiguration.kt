// Stand-in for Agora RTC SDK 3.x VideoEncoderConfiguration.
package io.agora.rtc.video

class VideoEncoderConfiguration(
    val dimensions: VideoDimensions,
    val frameRate: FRAME_RATE,
    val bitrate: Int,
    val orientationMode: ORIENTATION_MODE
) {
    class VideoDimensions(val width: Int, val height: Int)
    /**
     * Only 15 fps exists here; the Agora SDK enum offers more frame rates.
     */
    enum class FRAME_RATE { FRAME_RATE_FPS_15 }
    enum class ORIENTATION_MODE { ORIENTATION_MODE_FIXED_PORTRAIT }
}
