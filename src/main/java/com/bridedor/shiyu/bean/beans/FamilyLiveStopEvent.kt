/*
 * Wraps a mutable list of room ids for a live-stop event, empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.util.ArrayList

data class FamilyLiveStopEvent(
        /**房间id*/
        var roomIds: ArrayList<Long> = arrayListOf()
)
