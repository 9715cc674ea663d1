/*
 * Mutable program record with gift, cover, anchor, status and score fields; numbers start at zero
 * and strings start empty.
 */
package com.bridedor.shiyu.bean.beans

class MyPk {
    var programId:Long = 0    //节目id
    var giftId:Int = 0 //礼物id
    var picId :String= ""//封面的id
    var goodsName:String = ""

    var status:String = ""
    var anchorId:Int = 0//主播id
    var nickname:String=""
    var score:Int = 0
    var creator:Boolean = false
}
