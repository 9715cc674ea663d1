/*
 * Data class with a required certifyId and a callInfoDTO that falls back to an empty string when
 * omitted.
 */
package com.bridedor.shiyu.bean.forms

data class AlirealNameResult (
        var certifyId: String,
        var callInfoDTO: String = ""

)
