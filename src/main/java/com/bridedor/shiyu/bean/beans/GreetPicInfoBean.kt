package com.bridedor.shiyu.bean.beans

/**
 * 打招呼图片
 */
data class GreetPicInfoBean(
    var picId: Int= 0,
    var picUrl: String= ""
)
