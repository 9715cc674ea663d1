/*
 * Holds new-user reward items, a display flag and strings, touch type and text, plus the current
 * MYINFO entry.
 */
package com.bridedor.shiyu.bean.beans

data class NewUserRewardInfo(
        var items: MutableList<NewUserRewardItem> = mutableListOf(),

        var isDisplay: Boolean = false,

        var touchType: String = "",
        var touchText: String = "",

        var display: String = "",

        // 当前 item
        var item: MYINFO = MYINFO()
)
