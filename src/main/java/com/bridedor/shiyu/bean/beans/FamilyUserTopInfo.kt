/*
 * Top info for one fan group user, held as two strings that default to empty.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyUserTopInfo(
        var headPic:String = "",
        var rankUrl:String = ""
)
