/*
 * Outcome of a join request as three strings, all empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyApplyResult(
    var joinStatus: String = "",
    var joinMsgContent: String = "",
    var redType: String = ""
)
