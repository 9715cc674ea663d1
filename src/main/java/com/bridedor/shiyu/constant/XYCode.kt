/*
 * Agreement codes as short strings; the single entry's value equals its name.
 */
package com.bridedor.shiyu.constant

object XYCode {
    const val YHYSXY = "YHYSXY" //用户隐私协议
}
