/*
 * Single callback with no arguments and no result, named showAttention.
 */
package com.bridedor.shiyu.interfaces

interface MessageRedPacketListener {
    fun showAttention()
}
