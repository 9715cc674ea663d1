package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 绑定微信/支付宝
 */
class BindForm(var code: String = "") : Serializable
