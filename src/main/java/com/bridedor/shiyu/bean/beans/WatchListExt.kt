/*
 * Serializable watch-list extras: a view count, guide text and touch type.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class WatchListExt(
    var viewNum:Int=0,
    var guideText:String="",
    var touchType:String=""
):Serializable
