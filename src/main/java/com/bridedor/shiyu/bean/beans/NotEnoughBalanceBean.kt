/*
 * Carries dialog text, a count that stays null unless set, and a bean amount.
 */
package com.bridedor.shiyu.bean.beans

data class NotEnoughBalanceBean(var content: String = "", var count: Int? = null, var beans: Long = 0L) :
    BaseDialogBean() {
}
