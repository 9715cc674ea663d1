/*
 * Wraps one page of PK ranking users plus a flag for further pages.
 */
package com.bridedor.shiyu.bean.beans

import java.util.ArrayList

data class PkRankUserListInfo(
    var hasMore:Boolean = false,
    var list:ArrayList<PkRankUserInfo> = arrayListOf()
)
