/*
 * Holds VIP center data: user profile fields, open status, privilege and template lists, payment
 * types and links, each defaulted so an empty instance can be built.
 */
package com.bridedor.shiyu.bean.beans

data class VipCenterInfo(
    var detail:String = "",
    var headPic:String = "",
    var nickname:String = "",
    var nickColor:String = "",
    var opened:Boolean = false,
    var specialPrivilege:List<String> = emptyList(),
    var payTypes:String = "",
    var privilegeList:ArrayList<VipPrivilege> = ArrayList(),
    var tplList:List<VipTpl> = emptyList(),
    var userId:Int = 0,
    var protocolUrl:String = "",
    var renewalUrl:String = "",
    var receivedDayAward: String = "",
)
