package com.bridedor.shiyu.manager.audio

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * 播放网络音频（语音签名、打招呼语音）：setNetPath 后 start，可暂停 / 停止；播放中每秒回调一次进度。
 */
class AudioPlayerManager(private val context: Context) {
    private var player: MediaPlayer? = null
    private var path: String = ""
    private var prepared = false
    private var listener: MediaPlayInfoListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val progressTask = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (p.isPlaying) {
                listener?.onSeekBarProgress(p.currentPosition)
                handler.postDelayed(this, 1000)
            }
        }
    }

    val isPlaying: Boolean get() = runCatching { player?.isPlaying == true }.getOrDefault(false)

    fun setMediaPlayInfoListener(listener: MediaPlayInfoListener) {
        this.listener = listener
    }

    /** 换一个地址时重新准备；同一地址暂停后 start 会接着放 */
    fun setNetPath(url: String) {
        if (url == path && player != null) return
        stop()
        path = url
    }

    fun start() {
        val current = player
        if (current != null && prepared) {
            current.start()
            handler.post(progressTask)
            return
        }
        if (current != null || path.isEmpty()) return
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            prepared = true
            it.start()
            handler.post(progressTask)
        }
        mediaPlayer.setOnCompletionListener {
            handler.removeCallbacks(progressTask)
            listener?.onCompletion(it)
        }
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            listener?.onError(mp, what, extra)
            stop()
            true
        }
        mediaPlayer.setOnBufferingUpdateListener { mp, percent -> listener?.onBufferingUpdate(mp, percent) }
        mediaPlayer.setOnSeekCompleteListener { listener?.onSeekComplete(it) }
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(path))
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            listener?.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
            stop()
        }
    }

    fun pause() {
        handler.removeCallbacks(progressTask)
        if (isPlaying) player?.pause()
    }

    fun stop() {
        handler.removeCallbacks(progressTask)
        player?.let {
            runCatching { it.stop() }
            it.release()
        }
        player = null
        prepared = false
    }
}
