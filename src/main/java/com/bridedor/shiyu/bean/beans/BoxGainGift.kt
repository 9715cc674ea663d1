package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Desc：打开宝箱奖励，展示给用户的奖品列表数据
 */
 data class BoxGainGift (
    /**
     * 当前领取赠送金币
     */
    var beans: Long =0,
    /**
     * 数量
     */
    var prodCnt: Int=0,
    /**
     * 商品ID
     */
    var prodId: Long=0,
    /**
     * 商品名称
     */
    var prodName:String ="",
    /**
     * 商品图片
     */
    var prodPic: String ="",
    /**
     * 送出金币
     */
    var totalBeans: Long=0

):Serializable
