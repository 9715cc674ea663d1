package com.bridedor.shiyu.bean.events

import java.io.Serializable

/**
 * 照片变更事件
 */
class PicChangeEvent(
        var userId: Long = 0, var imageUrl:String = "", var imageIndexInHomePage: Int = -1
) : Serializable
