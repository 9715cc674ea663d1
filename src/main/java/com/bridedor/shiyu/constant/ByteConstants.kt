/*
 * Holds a single integer constant, 128.
 */
package com.bridedor.shiyu.constant

object ByteConstants {
    const val BYTE_KB_FORM_128 = 128
}
