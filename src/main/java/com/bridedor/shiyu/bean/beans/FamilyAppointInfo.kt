/*
 * Leader member, role level (default 0) and a mutable role-type list.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyAppointInfo(
    var leaderInfo: FamilyMember = FamilyMember(),
    var myRoleLevel: Int = 0,
    var roleTypeList: MutableList<FamilyRoleTypeBean> = mutableListOf()
)
