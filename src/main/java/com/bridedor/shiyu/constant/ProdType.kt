package com.bridedor.shiyu.constant

/**
 * 商品类型
 */
object ProdType {

    /**
     * 普通礼物类型
     */
    const val Gift  = "Gift"
    /**
     * 商品类型
     */
    const val Goods  = "Goods"
}
