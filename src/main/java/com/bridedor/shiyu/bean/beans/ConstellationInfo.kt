/*
 * Holds five mutable text fields about a constellation, each defaulting to empty, and implements
 * Serializable for serialization.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ConstellationInfo(
    var constellationName:String = "",
    var constellationPic:String = "",
    var hitText:String = "",
    var pairConstellation:String = "",
    var constellationDesc:String = ""
):Serializable
