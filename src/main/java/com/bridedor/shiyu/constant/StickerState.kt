/*
 * Three sticker load states as strings, each value equal to its name.
 */
package com.bridedor.shiyu.constant

object StickerState {
    const val NORMAL_STATE = "NORMAL_STATE"
    const val LOADING_STATE = "LOADING_STATE"
    const val DONE_STATE = "DONE_STATE"
}
