/*
 * Holds one season's PK record page: season name and time, the entries, and a more-pages flag.
 */
package com.bridedor.shiyu.bean.beans

import java.util.ArrayList

data class PkRankRecordListInfo(
    var seasonName:String = "",
    var seasonTime:String = "",
    var pkList:ArrayList<PkRankRecordInfo> = arrayListOf(),
    var hasMore:Boolean = false,
    var isPull:Boolean = true
)
