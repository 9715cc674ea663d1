/*
 * Serializable user entry; every field, even userId and robBeans, is a String defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleRedUser(
    var bestLuck:String="",
    var headPic :String="",
    var nickname:String="",
    var robBeans:String="",
    var robTime:String="",
    var userId:String=""
):Serializable
