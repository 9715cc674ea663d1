// Stand-in for Agora's camera capture module CameraVideoManager: this host has no camera, so nothing is captured or previewed.
package io.agora.capture.video.camera

import android.content.Context
import android.view.TextureView
import io.agora.capture.framework.modules.processors.IPreprocessor

class CameraVideoManager private constructor(val preprocessor: IPreprocessor?) {
    fun setCameraStateListener(listener: VideoCapture.VideoCaptureStateListener?) {}
    fun setLocalPreview(view: TextureView?, id: String?) {}
    fun stopCapture() {}

    companion object {
        @JvmStatic
        fun create(context: Context?, preprocessor: IPreprocessor?) = CameraVideoManager(preprocessor)
    }
}
