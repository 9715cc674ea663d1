/*
 * Pairs any content with the item type that a multi-item list adapter uses to choose its layout.
 */
package com.bridedor.shiyu.bean.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

class FamousListMultiBean(override val itemType: Int, var content: Any):
    MultiItemEntity{
    companion object
    {
        private const val HeaderView = 1
        private const val Content = 2
        val headerView:Int
            get() = HeaderView
        // FamousListMultiBean.content returns the type code 2, while an instance's own content
        // property holds that row's data.
        val content:Int
            get() = Content

    }

}
