/*
 * Targets a rule tap can open: an in-app URL or one of two rule pages.
 */
package com.bridedor.shiyu.constant

object RuleTouchType {
    /**
     * 内部url
     */
    const val Url = "Url"

    /**
     * 盲盒规则页面
     */
    const val BlindRulePage = "BlindRulePage"

    /**
     * 魔法规则页面
     */
    const val MagicRulePage = "MagicRulePage"
}
