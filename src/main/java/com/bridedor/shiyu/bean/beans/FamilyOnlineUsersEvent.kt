/*
 * Carries a list of changed family members, an online count and room ids.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyOnlineUsersEvent(
    var changes: List<FamilyMember> = emptyList(),
    var onlineNum: Int = 0,
    var roomIds: List<Long> = emptyList()
)
