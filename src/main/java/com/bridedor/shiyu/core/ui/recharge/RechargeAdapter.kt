/*
 * Binds RechargeTpl items to the item_charge layout and tracks one selected index. setSelection
 * stores the index and redraws every row, and getSelectionInfo returns the item at that index or
 * null.
 */
package com.bridedor.shiyu.core.ui.recharge

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.RechargeTpl
import com.bridedor.shiyu.core.R

class RechargeAdapter :
    BaseQuickAdapter<RechargeTpl, BaseViewHolder>(
        R.layout.item_charge,
    ) {

    override fun convert(helper: BaseViewHolder, item: RechargeTpl) {
    }

    //选中的位置
    private var selectedPosition = -1

    //设置选中的位置
    fun setSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    //获取选中的信息
    fun getSelectionInfo(): RechargeTpl? {
        // The range check returns null for -1 (no selection) or a stale index, for example 3 on a
        // three-item list, instead of throwing.
        return if (selectedPosition in 0 until data.size) {
            data[selectedPosition]
        } else {
            null
        }
    }

    companion object {
        const val Super = "Super"
        const val Hot = "Hot"
    }
}
