/*
 * Pairs a mic number with a list of room ids; they default to zero and an empty list.
 */
package com.bridedor.shiyu.bean.beans

import java.util.ArrayList

data class FamilyLockMicEvent(
        var micNo: Int = 0,
        /**房间id*/
        var roomIds: ArrayList<Long> = arrayListOf()
)
