/*
 * Serializable summary with a result, two Long counts and a list of FateState items.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FateWeekInfo(
    var result: String = "",
    var totalNum: Long = 0,
    var replyNum: Long = 0,
    var itemList: List<FateState> = ArrayList(),
) : Serializable {

}
