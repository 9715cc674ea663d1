/*
 * Holds one Boolean guide flag, false by default, as a data class.
 */
package com.bridedor.shiyu.bean.beans

data class RealNameGuideBean(
    var guide: Boolean = false
)
