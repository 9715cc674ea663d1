/*
 * Holds two match type codes; "Normal" also appears in CancelType and BalanceNotEnoughType.
 */
package com.bridedor.shiyu.constant

object CallMatchType {
    const val Normal = "Normal"
    const val VideoMatch = "VideoMatch"
}
