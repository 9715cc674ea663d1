// Stand-in for Agora RTC SDK 3.x RtcEngine: no audio or video leaves this host; channel events reach the handler on the main thread in the order a real channel gives them.
package io.agora.rtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.TextureView
import io.agora.rtc.mediaio.IVideoSource
import io.agora.rtc.models.ClientRoleOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import java.io.File

/**
 * Keeps channel state in memory. Peers come only from simulateRemoteJoin and simulateRemoteLeave,
 * which act on the engine from the latest create through one remotes set shared by all engines.
 * joinChannel replays that set as onUserJoined, and leaveChannel empties it.
 */
class RtcEngine private constructor(private val handler: IRtcEngineEventHandler) {
    private val main = Handler(Looper.getMainLooper())
    private var channel: String? = null
    private var joinedAt = 0L
    private var video = false
    private var width = 640
    private var height = 360
    private var mixPosition = 0
    private val elapsed get() = (SystemClock.elapsedRealtime() - joinedAt).toInt()

    val audioEffectManager: IAudioEffectManager = object : IAudioEffectManager {}
    var audioMixingPublishVolume = 100
        private set
    /** No audio is decoded on this host, so a mixed file has no known length. */
    val audioMixingDuration = 0
    /**
     * Unlike the SDK's position, which advances as the file plays, this only returns the last
     * startPos or setAudioMixingPosition value.
     */
    val audioMixingCurrentPosition get() = mixPosition

    private fun post(event: IRtcEngineEventHandler.() -> Unit) {
        main.post { handler.event() }
    }

    @Synchronized
    fun joinChannel(token: String?, channelName: String?, optionalInfo: String?, optionalUid: Int): Int {
        if (channelName.isNullOrEmpty()) return -2
        if (channel != null) return -17
        channel = channelName
        joinedAt = SystemClock.elapsedRealtime()
        val uid = if (optionalUid != 0) optionalUid else (1..Int.MAX_VALUE).random()
        post { onJoinChannelSuccess(channelName, uid, elapsed) }
        synchronized(remotes) { remotes.forEach { remoteJoined(it) } }
        return 0
    }

    @Synchronized
    fun leaveChannel(): Int {
        if (channel == null) return 0
        channel = null
        synchronized(remotes) { remotes.clear() }
        val stats = IRtcEngineEventHandler.RtcStats()
        post { onLeaveChannel(stats) }
        return 0
    }

    private fun remoteJoined(uid: Int) = post {
        onUserJoined(uid, elapsed)
        if (video) onFirstRemoteVideoDecoded(uid, width, height, elapsed)
    }

    fun renewToken(token: String?) = 0
    fun setChannelProfile(profile: Int) = 0
    fun setClientRole(role: Int) = 0
    fun setClientRole(role: Int, options: ClientRoleOptions?) = 0
    fun setAudioProfile(profile: Int, scenario: Int) = 0
    fun adjustRecordingSignalVolume(volume: Int) = 0
    fun enableAudio() = 0
    fun enableLocalAudio(enabled: Boolean) = 0
    fun muteLocalAudioStream(muted: Boolean) = 0
    fun muteAllRemoteAudioStreams(muted: Boolean) = 0
    /** The route changes as a device reports it: 3 = speakerphone, 1 = earpiece. */
    fun setEnableSpeakerphone(enabled: Boolean): Int {
        post { onAudioRouteChanged(if (enabled) 3 else 1) }
        return 0
    }
    fun enableAudioVolumeIndication(interval: Int, smooth: Int, reportVad: Boolean) = 0
    fun enableVideo(): Int { video = true; return 0 }
    fun disableVideo(): Int { video = false; return 0 }
    fun enableLocalVideo(enabled: Boolean) = 0
    fun enableDualStreamMode(enabled: Boolean) = 0
    fun setVideoSource(source: IVideoSource?) = true
    fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration): Int {
        width = config.dimensions.width
        height = config.dimensions.height
        return 0
    }
    fun setupLocalVideo(canvas: VideoCanvas?) = 0
    fun setupRemoteVideo(canvas: VideoCanvas?) = 0
    fun stopPreview() = 0

    /** No video frames exist on this host, so no snapshot can be written. */
    fun takeSnapshot(channel: String?, uid: Int, filePath: String?) = -1

    fun startAudioMixing(filePath: String?, loopback: Boolean, replace: Boolean, cycle: Int, startPos: Int): Int {
        mixPosition = startPos
        val found = filePath != null && File(filePath).exists()
        post { if (found) onAudioMixingStateChanged(710, 720) else onAudioMixingStateChanged(714, 701) }
        return 0
    }
    fun pauseAudioMixing() = mixing(711, 725)
    fun resumeAudioMixing() = mixing(710, 726)
    fun stopAudioMixing() = mixing(713, 724)
    private fun mixing(state: Int, reason: Int): Int {
        post { onAudioMixingStateChanged(state, reason) }
        return 0
    }
    fun adjustAudioMixingVolume(volume: Int): Int {
        // The SDK sets both local playback and publish volume here, but this only stores what
        // audioMixingPublishVolume returns.
        audioMixingPublishVolume = volume
        return 0
    }
    fun setAudioMixingPosition(pos: Int): Int {
        mixPosition = pos
        return 0
    }

    companion object {
        private var engine: RtcEngine? = null
        private val remotes = LinkedHashSet<Int>()

        @JvmStatic
        fun create(context: Context?, appId: String?, handler: IRtcEngineEventHandler) =
            RtcEngine(handler).also { engine = it }

        @JvmStatic
        fun CreateTextureView(context: Context) = TextureView(context)

        /** A peer enters the channel (called by the backend/IM stand-ins): onUserJoined once this side is in it. */
        @JvmStatic
        fun simulateRemoteJoin(uid: Int) {
            val e = engine
            synchronized(remotes) { if (remotes.add(uid) && e?.channel != null) e.remoteJoined(uid) }
        }

        /** A peer leaves the channel: onUserOffline (reason 0 = quit, 1 = dropped). */
        @JvmStatic
        fun simulateRemoteLeave(uid: Int, reason: Int) {
            val e = engine ?: return
            synchronized(remotes) { if (remotes.remove(uid) && e.channel != null) e.post { onUserOffline(uid, reason) } }
        }
    }
}
