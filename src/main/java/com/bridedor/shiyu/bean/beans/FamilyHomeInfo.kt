package com.bridedor.shiyu.bean.beans

/**
 * 家族首页信息
 * @property coverPic String 封面图
 * @property familyDesc String 描述
 * @property familyId Long 家族id
 * @property familyName String 家族名称
 * @property hasJoin Boolean 是否已加入
 * @property leaderId Long 群主id
 * @property memberList List<FamilyMember> 成员列表
 * @property memberNum Int 群成员数量
 * @property totalContribution Long 总贡献
 * @property weekContribution Long 周贡献
 * @property dayContribution Long 日贡献
 */
data class FamilyHomeInfo(
    var coverPic: String ="",
    var familyDesc: String="",
    var familyId: Long = 0L,
    var familyName: String="",
    var city: String="",
    var hasJoin: Boolean = false,
    var leaderId: Long = 0L,
    var memberList: MutableList<FamilyMember> = mutableListOf<FamilyMember>(),
    var manageAuthList: List<FamilyManagerAuth> = listOf<FamilyManagerAuth>(),
    var memberNum: Int = 0,
    var totalContribution: Long = 0,
    var weekContribution: Long = 0,
    var dayContribution: Long = 0,
    var maxMemberNum: Long = 0,
    var familyLevel: Int = 0,
    var levelUpNeedContribution: Long = 0,
    var ruleUrl: String = "",
)
