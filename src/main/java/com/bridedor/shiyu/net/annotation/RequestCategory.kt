/*
 * Holds integer category constants: Default is 0 and weShine is 1.
 */
package com.bridedor.shiyu.net.annotation

object RequestCategory {
    const val Default = 0
    const val weShine = 1
}
