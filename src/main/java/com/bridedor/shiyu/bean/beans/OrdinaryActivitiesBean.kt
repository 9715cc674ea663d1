/*
 * Wraps one RechargeWheelVO that is null by default, so readers must null-check it.
 */
package com.bridedor.shiyu.bean.beans

data class OrdinaryActivitiesBean(
    var rechargeWheelVO: RechargeWheelVO? = null
)
