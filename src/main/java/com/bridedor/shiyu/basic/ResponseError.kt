package com.bridedor.shiyu.basic

/**
 * 服务端返回的业务错误：busiCode 为 Root.code，busiMessage 为 Root.message。
 */
class ResponseError(val busiCode: Int, val busiMessage: String?) : Exception(busiMessage)
