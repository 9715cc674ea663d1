/*
 * Serializable pair of content and touch type, whose companion defines one compile-time string
 * constant.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class IntimateTouchBean(var content: String = "",
                             var touchType: String = ""):Serializable {

    companion object {
        const val NetCall = "NetCall"
    }
}
