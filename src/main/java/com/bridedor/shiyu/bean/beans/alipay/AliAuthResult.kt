/*
 * Parses the auth map once in init; the getters only return the stored values.
 */
package com.bridedor.shiyu.bean.beans.alipay

/**
 * 支付宝授权结果：result 为 "k1=v1&k2=v2" 形式，从中取 result_code 与 auth_code；
 * removeBrackets 为 true 时去掉值两端的引号或花括号。
 */
class AliAuthResult(rawResult: Map<String?, String?>, removeBrackets: Boolean) {
    private val resultStatus: String? = rawResult["resultStatus"]
    private val result: String? = rawResult["result"]
    private val memo: String? = rawResult["memo"]
    private val resultCode: String
    private val authCode: String

    init {
        // Splits on '&', then on the first '='. A piece with no '=' or an empty key (index <= 0)
        // is dropped, and a later duplicate key overwrites an earlier one. Example: "a=1&=x&b"
        // yields {a=1}.
        val values = (result ?: "").split("&").mapNotNull { pair ->
            val index = pair.indexOf('=')
            if (index <= 0) null else {
                val value = pair.substring(index + 1)
                pair.substring(0, index) to if (removeBrackets) value.trim('"', '{', '}') else value
            }
        }.toMap()
        // Missing keys become empty strings, so these getters never return null.
        resultCode = values["result_code"] ?: ""
        authCode = values["auth_code"] ?: ""
    }

    fun getResultStatus(): String? = resultStatus

    fun getResultCode(): String = resultCode

    fun getAuthCode(): String = authCode

    override fun toString(): String = "authCode={$authCode}; resultStatus={$resultStatus}; memo={$memo}; result={$result}"
}
