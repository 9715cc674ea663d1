/*
 * Holds call record types whose values equal CallType's VIDEO_PHONE and VOICE_PHONE strings.
 */
package com.bridedor.shiyu.constant

object CallRecordType {
    /** 视频通话 */
    const val Video = "Video"

    /** 语音通话 */
    const val Voice = "Voice"
}
