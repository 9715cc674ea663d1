package com.bridedor.shiyu.bean.beans

/**
 * 大房间数据结构
 * 字段格式
 *
 *      action                  FamilyItemBeanAction   跳转页面
 *      coverPic                String			房间封面
 *      familyDesc	            String		    公会介绍
 *      familyId	            Long	        公会id
 *      familyName				String			公会名称
 *      heatIconNum             Int             热度标签
 *      heatScore               Int             热度
 *      chatMemberNum           Int             聊天人数
 *      memberNum               Int             成员人数
 *      numText                 String          大房间人数标签
 *      canReceiveRedPacket     String          是否可以抢红包
 *      tagList                 FamilyItemTagBeanList The big room commercial tag
 *
 */
data class FamilyItemBean (
    var action : FamilyItemBeanAction = FamilyItemBeanAction(),
    var coverPic :String = "",
    var familyDesc :String = "",
    var familyId : Long = 0L,
    var familyName :String = "",
    var heatScore : Int = 0,
    var heatIconNum : Int = 0,
    var chatMemberNum : Int = 0 ,
    var memberNum : Int = 0,
    var numText : String = "",
    var canReceiveRedPacket : String = "",
    var tagList : List<FamilyItemTagBean> = emptyList()

){
    /**
     * Equality rests on familyId alone, so two beans with the same id but different names, heat or
     * tags count as equal, and sets or contains() collapse them.
     */
    override fun equals(other: Any?): Boolean {
        return other is FamilyItemBean && familyId == other.familyId
    }

    /**
     * Hashes only familyId to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return familyId.hashCode()
    }
}
