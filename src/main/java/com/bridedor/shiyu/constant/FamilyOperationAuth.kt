/*
 * Family permission keys; note that UserManager holds "MemberList", which differs from its own
 * name.
 */
package com.bridedor.shiyu.constant

object FamilyOperationAuth {
    //成员管理 - 权限管理
    const val RoleSettings = "RoleSettings"

    //修改信息
    const val UpdateInfo = "UpdateInfo"

    //成员管理
    const val UserManager = "MemberList"

    //禁言列表
    const val MuteList = "MuteList"
}
