/*
 * Holds two key strings; as plain vals, not const, they cannot be used in annotations.
 */
package com.bridedor.shiyu.constant

object AnchorSearch {
    val CONNECT_MICRO = "CONNECT_MICRO"
    val TYPE = "TYPE"
}
