package com.bridedor.shiyu.bean.beans

/**
 * 商品价格规格
 */
class GoodsOptionCount {
    //规格value
    var countValue: Int =0
    //价格规格name
    var countName: String =""
}
