/*
 * Data class of a voiceId, voiceUrl and voiceLength, all required; unlike AddVoiceForm it has an
 * id and no period.
 */
package com.bridedor.shiyu.bean.forms

data class AltVoiceForm (
        var voiceId: Long,
        var voiceUrl: String,
        var voiceLength: Long)
