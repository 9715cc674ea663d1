/*
 * Serializable set of four string fields, all empty by default, with the amount stored as text.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class OppoPayInfo: Serializable {
    var productDesc: String = ""
    var amount: String = ""
    var callbackUrl: String = ""
    var productName: String = ""


}
