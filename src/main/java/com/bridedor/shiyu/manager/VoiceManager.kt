package com.bridedor.shiyu.manager

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import com.blankj.utilcode.util.Utils

/**
 * 通话提示音：来电 / 呼叫时循环响铃，挂断时响一声结束音。
 */
object VoiceManager {
    private var player: MediaPlayer? = null

    fun playRing() {
        play(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), true)
    }

    fun playFinish() {
        play(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), false)
    }

    private fun play(uri: Uri?, loop: Boolean) {
        stop()
        uri ?: return
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            )
            mediaPlayer.setDataSource(Utils.getApp(), uri)
            mediaPlayer.isLooping = loop
            mediaPlayer.setOnCompletionListener { if (player === it) stop() }
            mediaPlayer.prepare()
            mediaPlayer.start()
            player = mediaPlayer
        } catch (e: Exception) {
            mediaPlayer.release()
        }
    }

    fun stop() {
        player?.let {
            runCatching { it.stop() }
            it.release()
        }
        player = null
    }

    fun destroy() {
        stop()
    }
}
