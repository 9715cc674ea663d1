/*
 * Extends RootListData with an optional AdInfoBean list, null by default.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class HomeNearbyListData<T> : RootListData<T>() {
    var adList: List<AdInfoBean>? = null
}
