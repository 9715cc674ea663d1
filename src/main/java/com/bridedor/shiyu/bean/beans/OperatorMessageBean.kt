/*
 * Serializable holder of eight mutable fields: a Long programId defaulting to zero and seven
 * strings defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class OperatorMessageBean: Serializable {

    var programId: Long = 0L
    var nickname: String = ""
    var time: String = ""
    var toast: String = ""
    var refundId: String = ""
    /**
     * The amount is kept as text, so any arithmetic needs parsing first.
     */
    var money: String = ""
    var customerUrl: String = ""
    var platformRuleUrl: String = ""
}
