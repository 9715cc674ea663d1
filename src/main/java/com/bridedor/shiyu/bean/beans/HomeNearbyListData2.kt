/*
 * Extends RootListData with optional ad and HotFamilyInfo lists and a vertical flag, true by
 * default.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class HomeNearbyListData2<T> : RootListData<T>() {
    var adList: List<AdInfoBean>? = null
    var familyList: List<HotFamilyInfo>? = null
    var vertical = true
}
