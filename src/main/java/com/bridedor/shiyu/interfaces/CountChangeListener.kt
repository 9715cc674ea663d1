/*
 * Callback that receives an updated integer count.
 */
package com.bridedor.shiyu.interfaces

interface CountChangeListener {
    fun countChange(count: Int)
}
