package com.bridedor.shiyu.bean.events

/**
 * 微信授权失败
 */
class WeiXinAuthFailEvent
