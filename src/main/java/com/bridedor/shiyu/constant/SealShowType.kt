/*
 * Two tags recording whether the seal screen was reached from the family page or the home page.
 */
package com.bridedor.shiyu.constant

object SealShowType {

    /**
     * 家族跳转过来
     */
    const val Family = "Family"

    /**
     * 主页跳转过来
     */
    const val Homepage = "Homepage"
}
