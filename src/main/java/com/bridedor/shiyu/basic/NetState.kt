/*
 * Pairs a required NetStateType with a message that defaults to empty.
 */
package com.bridedor.shiyu.basic

data class NetState(
    var state: NetStateType,
    var message: String = "",
)
