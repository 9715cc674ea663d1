package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 匿名语音基础信息
 */
class AnonymousBasicInfo : Serializable {
    /** 匹配已等待的秒数，大于 0 表示正在匹配 */
    var waitingSeconds: Long = 0
}
