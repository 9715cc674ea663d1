package com.bridedor.shiyu.basic

/**
 * 无参数的请求体，序列化为 {}。
 */
class VoidForm
