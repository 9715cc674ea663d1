/*
 * Holds a voice message's remote address, its local file path and its length in seconds, with
 * equality and hashing over all three fields.
 */
package com.bridedor.shiyu.bean.message

/**
 * @des 语音消息
 */
data class ChatVoiceBean(
    var remoteUrl: String = "",//网络地址
    var localPath: String = "",//本地语音绝对路径
    var duration: Int = 0,//时长 秒
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatVoiceBean) return false
        if (remoteUrl != other.remoteUrl) return false
        if (localPath != other.localPath) return false
        if (duration != other.duration) return false
        return true
    }

    /**
     * Combines the three fields with the multiply-by-31 step, matching the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = remoteUrl.hashCode()
        result = 31 * result + localPath.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }
}
