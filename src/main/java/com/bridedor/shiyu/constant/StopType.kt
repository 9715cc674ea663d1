/*
 * Two call end types; the values are camel-case, unlike the upper-case names.
 */
package com.bridedor.shiyu.constant

//语音聊天过程中结束通话的类型
object StopType {
    const val NORMALSTOP = "NormalStop" //正常结束
    const val FORCESTOP = "ForceStop" //强制结束

}
