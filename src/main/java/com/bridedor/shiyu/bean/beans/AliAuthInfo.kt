package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 支付宝授权信息
 */
class AliAuthInfo(var authInfo: String = "") : Serializable
