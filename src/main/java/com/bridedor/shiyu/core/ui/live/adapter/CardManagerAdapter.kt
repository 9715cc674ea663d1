/*
 * Fills one name label per Option row, picking the text field according to the item's concrete
 * type.
 */
package com.bridedor.shiyu.core.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.ManagerInfo
import com.bridedor.shiyu.bean.beans.ManagerOptionInfo
import com.bridedor.shiyu.bean.beans.Option
import com.bridedor.shiyu.core.R

class CardManagerAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_manager_list) {
    override fun convert(holder: BaseViewHolder, item: Option) {
        // Items of any other Option type leave tvName untouched, so a recycled row keeps its old
        // text.
        if (item is ManagerInfo) {
            holder.setText(R.id.tvName, item.itemName)
        } else if (item is ManagerOptionInfo) {
            holder.setText(R.id.tvName, item.mangeTypeDesc)
        }
    }
}
