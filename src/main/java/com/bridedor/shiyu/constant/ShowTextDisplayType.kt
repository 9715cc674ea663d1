/*
 * One display style tag; its value FateMatchNormal is longer than the FateMatch name.
 */
package com.bridedor.shiyu.constant

object ShowTextDisplayType {
    /**
     * 普通
     */
    const val FateMatch = "FateMatchNormal"
}
