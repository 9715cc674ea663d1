package com.bridedor.shiyu.bean.events

/**
 * 转账成功
 */
class zzSuccessfulEvent
