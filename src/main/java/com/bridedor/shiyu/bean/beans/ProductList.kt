/*
 * Plain, non-Serializable holder of a product's id, name, picture, remaining count and needed
 * count.
 */
package com.bridedor.shiyu.bean.beans

data class ProductList(                                       // 厅内道具卡数据实体类
    var prodId: Int = 0,
    var prodName: String = "",
    var prodPic: String = "",
    var leftCount: Int = 0,
    var needCount: Int = 0,
)
