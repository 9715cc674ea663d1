/*
 * Callback that receives a scroll distance as an integer.
 */
package com.bridedor.shiyu.interfaces

interface ScrollMarginListener {
    fun scroll(distance: Int)
}
