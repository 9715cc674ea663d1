/*
 * Fans out RTC engine callbacks. One instance is given to the engine, and each overridden callback
 * passes its arguments unchanged to every registered EventHandler in registration order. Handlers
 * can be added or removed at any time; a callback already running keeps walking the list as it was
 * when it began. Engine callbacks not overridden here reach no EventHandler.
 */
package com.bridedor.shiyu.agora.handler

import io.agora.rtc.IRtcEngineEventHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 交给 RtcEngine 的唯一回调对象，把引擎的每个回调依次转给已登记的 [EventHandler]。
 */
class AgoraEventHandler : IRtcEngineEventHandler() {
    /**
     * forEach on a copy-on-write list walks a snapshot, so a handler may remove itself or add
     * another during a callback without a ConcurrentModificationException; the change takes effect
     * from the next callback.
     */
    private val handlers = CopyOnWriteArrayList<EventHandler>()

    fun addHandler(handler: EventHandler) {
        // addIfAbsent keeps each handler once, compared with equals, so registering twice does not
        // deliver events twice.
        handlers.addIfAbsent(handler)
    }

    fun removeHandler(handler: EventHandler) {
        // Removing a handler that was never added does nothing.
        handlers.remove(handler)
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) =
        handlers.forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }

    /**
     * A handler that throws stops delivery to the handlers after it for that callback, because
     * forEach has no catch.
     */
    override fun onLeaveChannel(stats: RtcStats) = handlers.forEach { it.onLeaveChannel(stats) }

    override fun onUserJoined(uid: Int, elapsed: Int) = handlers.forEach { it.onUserJoined(uid, elapsed) }

    override fun onUserOffline(uid: Int, reason: Int) = handlers.forEach { it.onUserOffline(uid, reason) }

    override fun onError(err: Int) = handlers.forEach { it.onError(err) }

    override fun onRequestToken() = handlers.forEach { it.onRequestToken() }

    override fun onTokenPrivilegeWillExpire(token: String) =
        handlers.forEach { it.onTokenPrivilegeWillExpire(token) }

    override fun onConnectionLost() = handlers.forEach { it.onConnectionLost() }

    override fun onConnectionStateChanged(state: Int, reason: Int) =
        handlers.forEach { it.onConnectionStateChanged(state, reason) }

    override fun onAudioRouteChanged(routing: Int) = handlers.forEach { it.onAudioRouteChanged(routing) }

    override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>, totalVolume: Int) =
        handlers.forEach { it.onAudioVolumeIndication(speakers, totalVolume) }

    /**
     * Forwarded to every handler; EventHandler gives this method an empty default, so only
     * handlers that override it react.
     */
    override fun onAudioMixingStateChanged(state: Int, reason: Int) =
        handlers.forEach { it.onAudioMixingStateChanged(state, reason) }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) =
        handlers.forEach { it.onRemoteAudioStateChanged(uid, state, reason, elapsed) }

    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) =
        handlers.forEach { it.onFirstLocalVideoFrame(width, height, elapsed) }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) =
        handlers.forEach { it.onFirstRemoteVideoDecoded(uid, width, height, elapsed) }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) =
        handlers.forEach { it.onFirstRemoteVideoFrame(uid, width, height, elapsed) }

    override fun onLastmileQuality(quality: Int) = handlers.forEach { it.onLastmileQuality(quality) }

    override fun onLastmileProbeResult(result: LastmileProbeResult) =
        handlers.forEach { it.onLastmileProbeResult(result) }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) =
        handlers.forEach { it.onNetworkQuality(uid, txQuality, rxQuality) }

    override fun onRtcStats(stats: RtcStats) = handlers.forEach { it.onRtcStats(stats) }

    override fun onLocalVideoStats(stats: LocalVideoStats) = handlers.forEach { it.onLocalVideoStats(stats) }

    override fun onRemoteAudioStats(stats: RemoteAudioStats) = handlers.forEach { it.onRemoteAudioStats(stats) }

    override fun onRemoteVideoStats(stats: RemoteVideoStats) = handlers.forEach { it.onRemoteVideoStats(stats) }
}
