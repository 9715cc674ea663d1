/*
 * Callback for a click on an item inside a child list, passing its adapter and the item's
 * position.
 */
package com.bridedor.shiyu.interfaces

import com.chad.library.adapter.base.BaseQuickAdapter

/**
* @desc 说明: 子控件的item点击监听
*/
interface ChildOnItemClick {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int)
}
