package com.bridedor.shiyu.bean.events

/**
 * 查看大图时当前图片的位置
 */
class ImagePositionEvent(
    var position: Int
)
