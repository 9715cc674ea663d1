/*
 * Declares the callbacks AgoraEventHandler forwards, with the engine's own argument types, so a
 * receiver handles engine events without subclassing the engine's handler class. Every method
 * except onAudioMixingStateChanged is abstract, so an implementer must write all the others, even
 * with empty bodies. A method added here is called only once AgoraEventHandler forwards it.
 */
package com.bridedor.shiyu.agora.handler

import io.agora.rtc.IRtcEngineEventHandler

/**
 * 声网引擎回调的接收方，经 [AgoraEventHandler.addHandler] 登记后收到引擎的每个回调。
 */
interface EventHandler {
    fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int)
    fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats)
    fun onUserJoined(uid: Int, elapsed: Int)
    fun onUserOffline(uid: Int, reason: Int)
    fun onError(err: Int)
    fun onRequestToken()
    fun onTokenPrivilegeWillExpire(token: String)
    fun onConnectionLost()
    fun onConnectionStateChanged(state: Int, reason: Int)
    fun onAudioRouteChanged(routing: Int)
    /**
     * All registered handlers receive the same array object, so a handler that changes it changes
     * what later handlers see.
     */
    fun onAudioVolumeIndication(audioVolumeInfos: Array<out IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int)
    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int)
    fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int)
    fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int)
    fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int)
    fun onLastmileQuality(quality: Int)
    fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult)
    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int)
    fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats)
    fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats)
    fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats)
    fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats)

    /** 只有播放伴奏的一方关心，默认不处理。 */
    fun onAudioMixingStateChanged(state: Int, reason: Int) {}
}
