/*
 * Data class pairing a voice id with its remark text, both required.
 */
package com.bridedor.shiyu.bean.forms

data class RemarkVoiceForm(
    var voiceId: Long,
    var remark: String
)
