/*
 * Single callback with no arguments and no result, named preprocessorInit.
 */
package com.bridedor.shiyu.interfaces

interface PreprocessorInitListener {
    fun preprocessorInit()
}
