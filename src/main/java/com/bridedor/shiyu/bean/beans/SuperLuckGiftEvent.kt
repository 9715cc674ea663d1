/*
 * Like SuperLuckGiftContext with an added nullable userId, though coin here is a non-null Long.
 */
package com.bridedor.shiyu.bean.beans

class SuperLuckGiftEvent {
    var goodsName: String? = ""
    var coin: Long = 0
    var goodsPicId: String? = ""
    var nickname: String? = ""
    var userId:Long? = 0

    constructor() {}
    /**
     * Nullable arguments overwrite the defaults as given.
     */
    constructor(goodsName: String?, coin: Long,goodsPicId:String?,nickname:String?,userId:Long?) {
        this.goodsName = goodsName
        this.coin = coin
        this.goodsPicId = goodsPicId
        this.nickname = nickname
        this.userId = userId
    }
}
