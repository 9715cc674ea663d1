/*
 * Keeps at most one MediaPlayer in shared object state. startPlay first stops any current clip,
 * then prepares the new one synchronously, and records the player, listener and uri only after
 * start succeeds. Both stopPlay and completion clear that state through release.
 */
package com.bridedor.shiyu.manager.msg

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

/**
 * 聊天语音消息播放，同一时间只放一条；开始、停止、播完通过 IAudioPlayListener 回调。
 */
object AudioPlayManagerRong {
    private var player: MediaPlayer? = null
    private var listener: IAudioPlayListener? = null

    var playingUri: Uri = Uri.EMPTY
        private set

    val isPlaying: Boolean get() = player != null

    fun getInstance() = this

    fun startPlay(context: Context, uri: Uri, playListener: IAudioPlayListener?) {
        stopPlay()
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(context, uri)
            mediaPlayer.setOnCompletionListener {
                release()
                playListener?.onComplete(uri)
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer.release()
            // Nothing has been recorded yet, so the failed uri gets onStop while isPlaying stays
            // false.
            playListener?.onStop(uri)
            return
        }
        player = mediaPlayer
        listener = playListener
        playingUri = uri
        playListener?.onStart(uri)
    }

    fun stopPlay() {
        val mediaPlayer = player ?: return
        // These are read before release nulls them, so onStop reports the clip that was actually
        // stopped.
        val stopped = listener
        val uri = playingUri
        mediaPlayer.stop()
        release()
        stopped?.onStop(uri)
    }

    private fun release() {
        player?.release()
        player = null
        listener = null
        playingUri = Uri.EMPTY
    }
}
