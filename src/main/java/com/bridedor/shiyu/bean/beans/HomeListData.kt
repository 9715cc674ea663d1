/*
 * Extends RootListData with header modules, non-null remind and task-bar defaults, two nullable
 * offsets and flowerPic.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

class HomeListData<T> : RootListData<T>() {
    var modules: List<HeadModule> = ArrayList()
    var remind: HomeRemind = HomeRemind()
    var taskBar: HomeTaskBar = HomeTaskBar()
    var offset: Int? = null
    var realOffset:Int? = null
    var flowerPic:String? = null

}
