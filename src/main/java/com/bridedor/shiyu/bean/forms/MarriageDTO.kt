/*
 * Serializable data class of five integer match scores and a final score, all zero by default,
 * plus title and detail strings that default to empty.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class MarriageDTO(
    var appearanceMatch: Int = 0,
    var characterMatch: Int = 0,
    var fateMatch: Int = 0,
    var finalScore: Int = 0,
    var loveMatch: Int = 0,
    var zodiacMatch: Int = 0,
    var title:String = "",
    var detail:String = ""
):Serializable
