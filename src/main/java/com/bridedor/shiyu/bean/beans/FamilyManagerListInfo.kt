/*
 * Bundles a RootListData page of T with a member count, a batch-out flag and a remind record, each
 * with a default.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

data class FamilyManagerListInfo<T>(
  var batchOut: Boolean = false, var memberNum: Int = 0, var page: RootListData<T> = RootListData(),
  var remind: FamilyManagerRemind = FamilyManagerRemind()
)
