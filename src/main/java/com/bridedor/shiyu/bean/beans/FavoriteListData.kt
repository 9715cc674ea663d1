/*
 * Adds a UserTagBean list, empty by default, on top of RootListData's content.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

/**
 * 包含用户类型List的RootListData
 */
class FavoriteListData<T> : RootListData<T>() {
    var tagList: List<UserTagBean> = ArrayList()
}
