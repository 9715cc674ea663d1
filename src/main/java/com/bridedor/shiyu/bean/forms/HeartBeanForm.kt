/*
 * Serializable data class pairing a heart-touch type with an offset, which default to empty and
 * zero; the companion names the two type values.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class HeartBeanForm(
    var heartTouchType: String = "",   //心动类型:  MyHeartTouch 我心动的；HeartTouchToMe 心动我的
    var offset: Int = 0,       //偏移
) : Serializable {
    companion object {
        const val MyHeartTouch = "MyHeartTouch"
        const val HeartTouchToMe = "HeartTouchToMe"
    }
}
