package com.bridedor.shiyu.manager.audio

import android.media.MediaPlayer

/**
 * AudioPlayerManager 的播放状态回调；onSeekBarProgress 为当前播放位置（毫秒）。
 */
interface MediaPlayInfoListener {
    fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int)
    fun onBufferingUpdate(mediaPlayer: MediaPlayer?, i: Int)
    fun onSeekComplete(mediaPlayer: MediaPlayer?)
    fun onCompletion(mediaPlayer: MediaPlayer?)
    fun onSeekBarProgress(currentTime: Int)
}
