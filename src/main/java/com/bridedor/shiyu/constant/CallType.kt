/*
 * Holds two call type codes equal to CallRecordType's Voice and Video values.
 */
package com.bridedor.shiyu.constant

object CallType {
    /**
     * 语音通话
     */
    const val VOICE_PHONE = "Voice"

    /**
     * 视频通话
     */
    const val VIDEO_PHONE = "Video"
}
