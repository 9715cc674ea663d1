package com.bridedor.shiyu.bean.beans

/**
 * micCount is held apart from micUserList, so the two can differ.
 */
data class FamilyLiveInfo(
    var showTitle: String = "",
    var actionType: String = "",
    var micUserList: List<FamilyMember> = ArrayList(),
    var familyId: Long = 0,
    var coverPic: String = "",
    var familyName: String = "",
    var micCount: Int = 0
)
