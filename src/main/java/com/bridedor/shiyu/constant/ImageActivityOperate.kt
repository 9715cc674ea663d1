/*
 * Operations on the image screen: report an image or save it.
 */
package com.bridedor.shiyu.constant

object ImageActivityOperate {
    const val REPORT : String = "report"
    const val SAVE: String = "save"
}
