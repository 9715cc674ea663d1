package com.bridedor.shiyu.bean.forms

/**
 * Only giftId may be omitted; joinNum, duration and programIds must be given.
 */
class CreatePkForm(
        var giftId: Int?=null,// 礼物标识
        var joinNum:Int,// 票数
        var duration : Int,// 持续时间
        var programIds: String// 主持Id
) : SessionForm(){
}
