/*
 * Serializable data class holding an Int count that defaults to 0 and two string lists that
 * default to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class EvaluateTags(
    var maxEvaluateCnt: Int = 0,
    var myEvaluateTagList: List<String> = ArrayList(),
    var recomTagList: List<String> = ArrayList(),
):Serializable
