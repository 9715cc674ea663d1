package com.bridedor.shiyu.bean.events

/**
 * 存钱罐取出成功
 */
class TakeOutMoneyBoxSuccessEvent
