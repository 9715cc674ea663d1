package com.bridedor.shiyu.constant

/**
 * These are five distinct string states, each equal to its constant name.
 */
object PKPropStatus {

    // 未使用 UnUse
    const val UnUse = "UnUse"

    // 生效中 Effect
    const val Effect = "Effect"

    // 双方PK中故道具无效 Competing
    const val Competing = "Competing"

    // 已使用 Used
    const val Used = "Used"

    // 失效 Fail
    const val Fail = "Fail"
}
