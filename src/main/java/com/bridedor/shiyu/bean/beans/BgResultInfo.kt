/*
 * Pairs exposure text, title and type with online and social task lists, both starting empty.
 */
package com.bridedor.shiyu.bean.beans

data class BgResultInfo(
    var exposureText: String = "",
    var exposureTitle: String = "",
    var exposureType: String = "",
    var onlineTask: MutableList<OnlineTask> = ArrayList(),
    var socialTask: MutableList<SocialTask> = ArrayList()
)
