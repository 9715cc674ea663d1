/*
 * Serializable holder of a remark text and its color string, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class Remarks:Serializable {
    var color: String = ""
    var remark: String = ""
}
