/*
 * Pairs a type string, such as either companion constant, with an untyped content payload.
 */
package com.bridedor.shiyu.bean.beans

//*** 进房 ***//
data class EnterTypeBean(
    var type: String = "",
    var content: Any? = null
) {
    companion object {
        const val COMMON_ENTER: String = "COMMON"
        const val OPEN_ROYAL: String = "OPEN_ROYAL"
    }

}
