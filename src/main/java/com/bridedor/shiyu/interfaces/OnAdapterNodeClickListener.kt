package com.bridedor.shiyu.interfaces

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 公共方法，含列表点击监听
 */
interface OnAdapterNodeClickListener {
    /**
     *
     * @param helper 点击的HOLDER
     * @param view 点击的view
     * @param data item数据源
     * @param position 点击的索引
     */
    fun onclick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int)
}
