// Stand-in for Agora's capture module VideoModule: no capture channels run on this host.
package io.agora.capture.video.camera

class VideoModule private constructor() {
    fun stopAllChannels() {}

    companion object {
        private val module = VideoModule()

        @JvmStatic
        fun instance() = module
    }
}
