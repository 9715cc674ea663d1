/*
 * Holds one recharge option; every field has a default, so an empty instance can be built and
 * filled later.
 */
package com.bridedor.shiyu.bean.beans

data class RechargeTpl(var beans: Int = 0, var best: String = "", var discountInfo: String = "",
                       var money: Double = 0.0, var tplId: Int = 0, var firstRecharge: String = "",
                       var icon: String = "", var givenBeans: Int = 0, var subscribe: Boolean = false, var isSelect: Boolean = false)
