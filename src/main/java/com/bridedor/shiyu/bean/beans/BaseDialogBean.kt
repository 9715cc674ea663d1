/*
 * Open serializable base holding optional int, string and object parameters.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

open class BaseDialogBean : Serializable{
    var paramToInt: Int? = null
    var paramsToString: String? = null
    var paramsToObject : Any? = null
}
