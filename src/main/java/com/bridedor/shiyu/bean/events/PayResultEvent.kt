/*
 * Pairs a required PayResult with a payType string, and neither has a default.
 */
package com.bridedor.shiyu.bean.events

import com.bridedor.shiyu.constant.PayResult

class PayResultEvent(var payResult: PayResult , var payType:String)
