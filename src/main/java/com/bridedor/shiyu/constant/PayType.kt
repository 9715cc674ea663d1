/*
 * Payment channel identifiers as string constants; the values spell Alipay with a lowercase p,
 * unlike the AliPayApp and AliPayWap names.
 */
package com.bridedor.shiyu.constant

object PayType {

    /**
     * 支付宝app支付
     */
    const val AliPayApp = "AlipayApp"

    /**
     * 支付宝Wap网页支付
     */
    const val AliPayWap = "AlipayWap"

    /**
     * 微信app支付
     */
    const val WXPayApp = "WXPayApp"

    /**
     * 微信扫码网页支付
     */
    const val WXPayWap = "WXPayWap"

    /**
     * H5
     */
    const val WXPayH5 = "WXPayH5"

    /**
     *  OPPO
     */
    const val OppoPay = "OppoPay"
}
