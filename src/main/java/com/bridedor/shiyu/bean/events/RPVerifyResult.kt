package com.bridedor.shiyu.bean.events

/**
 * 实名认证结果变化
 */
class RPVerifyResult
