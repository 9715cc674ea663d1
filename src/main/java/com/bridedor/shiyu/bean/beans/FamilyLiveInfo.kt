/*
 * Holds one family's live state: cover, name, the users on mic and the playback settings, with the
 * numeric codes explained on their own fields.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyLiveInfo(
    var showTitle: String = "",
    var actionType: String = "",
    var micUserList: List<FamilyMember> = ArrayList(),
    var familyId: Long = 0,
    var coverPic: String = "",
    var familyName: String = "",
    var micCount: Int = 0,
    /** 1 表示直播中 */
    var status: Int = 0,
    /** 麦位数 */
    var micMode: Int = 0,
    /** 1 不混音 */
    var playType: Int = 0,
    /** 0 1 2 : 列表 单曲 随机 */
    var playMusicType: Int = 0
)
