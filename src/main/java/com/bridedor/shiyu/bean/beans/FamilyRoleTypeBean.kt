/*
 * Fan group role data that also serves as a tree node, whose children are the role's members, so
 * lists can expand a role.
 */
package com.bridedor.shiyu.bean.beans

import com.chad.library.adapter.base.entity.node.BaseNode

/**
粉丝团用户职位数据
 */
data class FamilyRoleTypeBean(
    var familyRole: String = "",
    var familyRoleType: String = "",
    var memberList: MutableList<FamilyMember> = ArrayList<FamilyMember>(),
    var roleCount: Int = 0,
    var roleLevel: Int = 0,
    var totalRoleCount: Int = 0,
    var canManager: Boolean = false,
) : BaseNode() {
    /**
     * Returns memberList itself through an unchecked cast, so changes made through childNode
     * change memberList.
     */
    override val childNode: MutableList<BaseNode>?
        get() = memberList as MutableList<BaseNode>
}
