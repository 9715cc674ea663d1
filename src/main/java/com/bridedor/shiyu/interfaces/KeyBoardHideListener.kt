/*
 * Single callback with no arguments, named onKeyHide, for notices that the keyboard has been
 * hidden.
 */
package com.bridedor.shiyu.interfaces

interface KeyBoardHideListener {
    fun onKeyHide()
}
