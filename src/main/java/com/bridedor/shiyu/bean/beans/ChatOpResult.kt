/*
 * Mutable holder pairing optional extra attributes with a warning-tip string, compared by
 * reference.
 */
package com.bridedor.shiyu.bean.beans

class ChatOpResult(
    var extraAttribute: ExtraAttribute? = null,
    var showWarnTip: String = ""
)
