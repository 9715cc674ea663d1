package com.bridedor.shiyu.bean.beans

/**
 * @ClassName PayWXResult
 */

data class PayWXResult(var wechat: String = "", var beans: Long = 0L)
