/*
 * Mutable holder for a user's lucky-gift record; every field defaults to zero or empty.
 */
package com.bridedor.shiyu.bean.beans

class LuckGiftEvent(
    var userId:Long =0,
    var nickname:String="",
    var luckTotalBeans:Long=0,
    var giftName:String=""
)
