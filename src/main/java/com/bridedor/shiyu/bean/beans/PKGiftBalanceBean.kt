/*
 * Pairs a Long beans balance, default 0, with a list of PKGiftBean gift groups.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class PKGiftBalanceBean(var beans: Long = 0, var groupInfo: List<PKGiftBean> = arrayListOf()):Serializable
