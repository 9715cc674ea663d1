/*
 * Data class wrapping one required voice id, compared by value.
 */
package com.bridedor.shiyu.bean.forms

data class QuickVoiceForm(
        var voiceId:Long
)
