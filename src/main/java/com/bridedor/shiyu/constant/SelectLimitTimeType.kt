/*
 * Three time-limit options as string tags; the values are words, not day counts, so convert them
 * before doing arithmetic.
 */
package com.bridedor.shiyu.constant

object SelectLimitTimeType {

    /**
     * 一天
     */
    const val One = "One"

    /**
     * 三天
     */
    const val Three = "Three"

    /**
     * 七天
     */
    const val Seven = "Seven"
}
