/*
 * Serializable data class of head picture, nickname and user id strings, all empty by default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class MyInfo (
    var headPic:String = "",
    var nickname:String = "",
    var userId:String = ""
):Serializable
