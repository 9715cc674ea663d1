/*
 * Serializable holder for a stream's identifiers, cover picture, URL and SDK settings, plus string
 * constants whose values equal their own names.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class GuardAgainst(
        var programId: Long? = 0,
        var streamId: String? = "",
        var prePic: String = "",//初始封面
        var pushUrl: String = "",//拉流地址
        var sdkProvider: String = "",
        var sdkParams: SdkParam? = null
) : Serializable {
    companion object {
        const val Zego = "Zego"
        const val Agora = "Agora"
        const val Multi = "Multi"
        const val Single = "Single"
    }
}
