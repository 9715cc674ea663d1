/*
 * Supplies agreement page addresses: two are read from string resources through CommonInit's
 * context on first access and then cached by lazy, two are lazy literals, and three are
 * compile-time constants inlined into callers.
 */
package com.bridedor.shiyu.constant

import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.init.CommonInit

object Agreement {
    /**
     * CommonInit must already hold a context before the first read of either resource-backed
     * value, since the lookup runs then rather than when the object loads.
     */
    val userAgreement: String by lazy { CommonInit.getInstance().context.getString(R.string.user_agreement_url) }
    val privacyAgreement: String by lazy { CommonInit.getInstance().context.getString(R.string.privacy_agreement_url) }

    val rechargeAgreement: String by lazy { "https://cdn.app-host.example/web/rule/pay_sy.html" }
    val UserBehavoirAgreement: String by lazy { "https://cdn.app-host.example/web/rule/socialRule_sy.html" }

    const val CMAgreement: String = "https://wap.cmpassport.com/resources/html/contract.html"
    const val CTAgreement: String = "https://e.189.cn/sdk/agreement/detail.do"
    const val CUAgreement: String = "https://msv6.wosms.cn/html/oauth/protocol2.html"
}
