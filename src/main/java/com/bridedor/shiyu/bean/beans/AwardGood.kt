/*
 * Serializable record of one prize: picture, name, item count and their summed beans.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class AwardGood : Serializable{
    var pic: String = "" //商品图片
    var totalBeans: Int = 0 //商品戳戳豆总和
    var prizeName: String = "" //商品名称
    var count: Int = 0 //商品个数
}
