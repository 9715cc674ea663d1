/*
 * Data class of a voice URL, its length as a Long and a period string, all required, compared by
 * value.
 */
package com.bridedor.shiyu.bean.forms

data class AddVoiceForm (
        var voiceUrl: String,
        var voiceLength: Long,
        var period: String)
