package com.bridedor.shiyu.bean.events

/**
 * 充值成功
 */
class RechargeSuccessEvent
