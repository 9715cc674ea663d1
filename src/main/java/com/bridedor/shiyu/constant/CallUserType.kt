/*
 * Holds two codes whose values equal their constant names.
 */
package com.bridedor.shiyu.constant

object CallUserType {
    const val CALLING = "CALLING"
    const val CALLED = "CALLED"
}
