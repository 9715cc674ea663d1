/*
 * Holds three nullable strings and a nullable Long coin, which are empty or zero by default.
 */
package com.bridedor.shiyu.bean.beans

class SuperLuckGiftContext {
    var goodsName: String? = ""
    var coin: Long? = 0
    var goodsPicId: String? = ""
    var nickname: String? = ""

    constructor() {}
    /**
     * Copies each argument as given, so a null replaces the default.
     */
    constructor(goodsName: String?, coin: Long?,goodsPicId:String?,nickname:String?) {
        this.goodsName = goodsName
        this.coin = coin
        this.goodsPicId = goodsPicId
        this.nickname = nickname
    }

}
