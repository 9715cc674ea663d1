package com.bridedor.shiyu.basic

/**
 * 加密后的请求体外包装：data 为 AES 加密的原请求体。
 */
data class RealRequestBean(val data: String)
