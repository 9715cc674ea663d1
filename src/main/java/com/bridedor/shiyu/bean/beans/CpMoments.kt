/*
 * Serializable cp moment: an id, creation time, a text template with its styles, and a string map
 * of parameters.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable
import java.util.HashMap

data class CpMoments(
    var createTime: String = "",
    var momentId: Int = 0,
    var textParams: HashMap<String, String> = HashMap(),
    var textStyles: String = "",
    var textTpl: String =""
):Serializable {

}
