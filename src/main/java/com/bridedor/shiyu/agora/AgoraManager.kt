/*
 * Holds one lazily created Agora RtcEngine and one camera capture manager for the whole app.
 * Callers configure the engine through setupProfile, passing true for video or false for audio
 * only. In video mode, frames from the capture manager reach the engine through RtcVideoConsumer.
 * setCameraVideoManagerProfile adds logging of camera events and stops capture when an error
 * occurs.
 */
package com.bridedor.shiyu.agora

import com.bridedor.shiyu.agora.handler.AgoraEventHandler
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.utils.ULog
import com.tencent.mmkv.MMKV

import io.agora.capture.video.camera.CameraVideoManager
import io.agora.capture.video.camera.VideoCapture
import io.agora.capture.video.camera.VideoModule
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoEncoderConfiguration

object AgoraManager {
    /**
     * The engine is built on first access and set to live-broadcasting profile. mHandler is
     * declared further down, but it is already assigned by the time this lazy block first runs.
     */
    val mRtcEngine: RtcEngine by lazy {
        ULog.i("AGORA 初始化 start")
        RtcEngine.create(
            CommonInit.instance.getApp(),
            "YOUR_AGORA_APP_ID", mHandler
        ).also {
            it.setChannelProfile(
                Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            ULog.i("AGORA 初始化 end")
        }
    }
    val mHandler: AgoraEventHandler = AgoraEventHandler()

    /**
     * The capture manager is created on first access, using the app context and a
     * PreprocessorSenseTime preprocessor.
     */
    val mVideoManager: CameraVideoManager by lazy {
        CameraVideoManager.create(
            CommonInit.instance.context,
            PreprocessorSenseTime(CommonInit.instance.context)
        )
    }

    fun setCameraVideoManagerProfile() {
        mVideoManager.setCameraStateListener(object :
            VideoCapture.VideoCaptureStateListener {
            override fun onFirstCapturedFrame(width: Int, height: Int) {
                logger("onFirstCapturedFrame: width = $width , height = $height")
            }

            override fun onCameraCaptureError(error: Int, message: String?) {
                logger("onCameraCaptureError: error = $error , message = $message")
                // On a capture error, "videoIsNormal" is written as true to the default MMKV
                // store, and then capture is stopped.
                MMKV.defaultMMKV().encode("videoIsNormal", true)
                mVideoManager.stopCapture()
            }

            override fun onCameraClosed() {
                logger("onCameraClosed!")
            }

            override fun onSelectCameraFpsRange(
                fpsRanges: List<VideoCapture.FrameRateRange>?,
                defaultRange: VideoCapture.FrameRateRange?
            ): VideoCapture.FrameRateRange {
                // The camera's default frame-rate range is always chosen, and fpsRanges is
                // ignored.
                return defaultRange!!
            }

            override fun onCameraOpen() {

            }
        })
    }

    //视频参数设置
    fun setupProfile(isVideo: Boolean){
        // Every call sets the broadcaster role and the default audio profile, whichever mode is
        // chosen.
        mRtcEngine!!.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        //直播场景
        mRtcEngine!!.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT, Constants.AUDIO_SCENARIO_DEFAULT)
        mRtcEngine!!.adjustRecordingSignalVolume(100)
        if (!isVideo){
            mRtcEngine!!.enableAudio();
            mRtcEngine!!.disableVideo();
        }else{
            //设置视频采集格式
            mVideoManager.toString()
            // Reading mVideoManager first forces its lazy creation, so the capture manager exists
            // before it is passed to the engine as its video source.
            mRtcEngine!!.enableVideo()
            mRtcEngine!!.enableDualStreamMode(false)
            mRtcEngine!!.setVideoSource(RtcVideoConsumer(mVideoManager))
            // Video is encoded at 960 by 480 and 15 fps, with orientation fixed to portrait.
            mRtcEngine!!.setVideoEncoderConfiguration(
                VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VideoDimensions(960, 480),
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                )
            )
        }
    }

     fun stop() {
        // This stops channels through VideoModule's shared instance, not through mRtcEngine or
        // mVideoManager.
        VideoModule.instance().stopAllChannels()
    }
}
