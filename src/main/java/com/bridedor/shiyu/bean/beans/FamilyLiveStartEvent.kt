/*
 * Carries a title, an action type, a list of room ids, one user's profile and mic number, and a
 * mic count.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyLiveStartEvent(
    var actionType: String = "",
    var showTitle: String = "",
    var roomIds: ArrayList<Long> = arrayListOf(),
    var headPic: String = "",
    var headFrame: String = "",
    var micNo: Int = 0,
    var nickname: String = "",
    var sex: String = "",
    var userId: Long = 0,
    var micCount: Int = 0,
)
