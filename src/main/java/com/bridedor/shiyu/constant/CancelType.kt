/*
 * Holds two cancel reason codes, compared by exact string.
 */
package com.bridedor.shiyu.constant

object CancelType {
    const val Normal = "Normal"
    const val Timeout = "Timeout"
}
