/*
 * Pairs a nullable ad list with one page of items of type T.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

data class FamilyListInfo<T>(
    var adList: List<AdInfoBean>? = null,
    var page: RootListData<T> = RootListData(),
)
