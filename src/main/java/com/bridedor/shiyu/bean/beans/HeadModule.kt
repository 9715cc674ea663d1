/*
 * Holds one shortcut entry: a number, a type string and a hot flag.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Description: Shortcut function module
 */
data class HeadModule(var num: String = "", var type: String = "", var hot: Boolean = false) {
    /**
     * Known type values; the type field stays a plain String, so other values fit too.
     */
    companion object {
        const val MaskQueen = "MaskQueen"
        const val HotLive = "HotLive"
        const val PlumFlower = "PlumFlower"
        const val MagpieParadise = "MagpieParadise"
        const val AnonymousVoice = "AnonymousVoice"
    }
}
