/*
 * Copies three entries out of the SDK map at construction; a missing key stays null, and only the
 * status has a getter.
 */
package com.bridedor.shiyu.bean.beans.alipay

/**
 * 支付宝支付结果：SDK 返回的 map 中 resultStatus 为状态码（9000 成功、6001 取消等）。
 */
class AliPayResult(rawResult: Map<String, String>) {
    private val resultStatus: String? = rawResult["resultStatus"]
    private val result: String? = rawResult["result"]
    private val memo: String? = rawResult["memo"]

    fun getResultStatus(): String? = resultStatus

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
