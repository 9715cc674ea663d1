/*
 * Serializable holder of an item's count, goods id, name and picture, defaulting to zero or empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PrivateProp(                        //私聊页道具卡数据
    var count : Int = 0,
    var goodsId : Long = 0,
    var goodsName : String = "",
    var goodsPic : String = ""
) :Serializable{

}
