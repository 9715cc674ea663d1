/*
 * Plain container of tab types, not Parcelable itself, unlike its elements.
 */
package com.bridedor.shiyu.bean.beans

data class LevelHomeInfo(
    var typeList:ArrayList<LevelTabTypeBean> = ArrayList()
)
