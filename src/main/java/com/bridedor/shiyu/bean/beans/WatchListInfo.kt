/*
 * Paged list response that adds watch-list extras to the fields inherited from RootListData.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

/**
 * @data {"index":6,"extData":{"viewNum":"100"},"total":57,"count":1,"rows":[]}
 * @msg OK
 */
class WatchListInfo<T> : RootListData<T>() {
    var extData: WatchListExt? = null
}
