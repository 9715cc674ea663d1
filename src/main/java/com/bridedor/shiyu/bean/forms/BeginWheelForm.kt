/*
 * Carries one required string id with no default, so every caller must supply it.
 */
package com.bridedor.shiyu.bean.forms

data class BeginWheelForm(
    var transId: String//抽奖交易ID
)
