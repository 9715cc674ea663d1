/*
 * Mutable image settings: a URL or resource id, size, index and circle border, all starting empty
 * or zero.
 */
package com.bridedor.shiyu.bean.beans

/**
 * 图片参数 实体
 */
class ImageParam : BaseParams() {
    var url: String = ""
    var width: Int = 0
    var height: Int = 0
    var imgRes: Int = 0
    var index: Int = 0
    var isCircle: Boolean = false
    var borderWidth: Float = 0.0f
    var borderRedId: Int = 0
}
