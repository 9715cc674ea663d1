/*
 * Fan group settings whose defaults make absent fields read as empty strings or zero.
 */
package com.bridedor.shiyu.bean.beans

data class FamilySettingInfo(
        var allMuteStatus: String = "",
        var familyId: Long = 0L,
        var nickname: String = "",
        var outActionType: String = "",
        var disbandToast: String = "",
)
