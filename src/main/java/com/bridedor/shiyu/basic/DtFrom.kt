/*
 * Holds an id, two counts starting at zero, and a text field.
 */
package com.bridedor.shiyu.basic

class DtFrom(
    var hisId : String = "",
    var rightCount : Int = 0,
    var wrongCount : Int = 0,
    var wrongInfo : String  = ""
)
