/*
 * Carries a voice URL and its length; the constructor requires both.
 */
package com.bridedor.shiyu.bean.forms

class UpdateVoiceForm{
    var voiceUrl : String
    var length : Long
    constructor(voiceUrl : String,length: Long){
        this.voiceUrl = voiceUrl
        this.length = length
    }
}
