package com.bridedor.shiyu.manager.audio_record

import android.media.MediaRecorder

/**
 * 录制语音（AAC）：startRecord 写到给定文件，stopRecord 返回时长（秒），页面销毁时 destroy 释放录音器。
 */
object AudioRecordManager {
    private var recorder: MediaRecorder? = null
    private var startTime = 0L

    fun startRecord(path: String): Boolean {
        destroy()
        val mediaRecorder = MediaRecorder()
        return try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(path)
            mediaRecorder.prepare()
            mediaRecorder.start()
            recorder = mediaRecorder
            startTime = System.currentTimeMillis()
            true
        } catch (e: Exception) {
            mediaRecorder.release()
            false
        }
    }

    fun stopRecord(): Int {
        val mediaRecorder = recorder ?: return 0
        val seconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        runCatching { mediaRecorder.stop() }
        mediaRecorder.release()
        recorder = null
        return seconds
    }

    fun destroy() {
        recorder?.let {
            runCatching { it.stop() }
            it.release()
        }
        recorder = null
    }
}
