/*
 * Serializable holder pairing a privilege number string with an isSelf flag.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class UserPrerogativeCardInfo : Serializable {
    var privilegeNum: String = ""
    var isSelf: Boolean=false
}
