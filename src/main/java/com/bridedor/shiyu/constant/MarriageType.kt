/*
 * Marital-status strings: single, in love, married, widowed and divorce; each value equals its
 * constant name.
 */
package com.bridedor.shiyu.constant

object MarriageType {
    // 单身：Single
    const val Single = "Single"
    // 恋爱中：InLove
    const val InLove = "InLove"
    // 已婚：Married
    const val Married = "Married"
    // 丧偶：Widowed
    const val Widowed = "Widowed"
    // 离婚：Divorce
    const val Divorce = "Divorce"
}
