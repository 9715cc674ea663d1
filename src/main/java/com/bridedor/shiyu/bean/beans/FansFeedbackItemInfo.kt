/*
 * Describes one feedback entry: a count and name with a picture, an award count and name,
 * createTime and userInfo. All are Java-serializable, and createTime is kept as an unparsed
 * String.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FansFeedbackItemInfo(
        var count:Int=0,
        var name:String="",
        var pic:String="",
        var awardCount:Int=0,
        var awardName:String="",
        var createTime:String="",
        var userInfo:String=""
): Serializable
