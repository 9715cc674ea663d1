/*
 * Extends the generic RootListData page with an optional ad list and recommendation flags.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class HomeRecommendListData<T> : RootListData<T>() {
    var adList: List<AdInfoBean>? = null
    var headRealPeople = false
    var onRecommend = false
    var realName = false
    var onRecommendText: String = ""
}
