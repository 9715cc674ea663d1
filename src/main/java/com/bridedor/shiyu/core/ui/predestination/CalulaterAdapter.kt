/*
 * Renders Favor options as rows of item_calulater for a dropdown, binding only each option's value
 * into tv_name; nothing else of the item is shown.
 */
package com.bridedor.shiyu.core.ui.predestination

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.forms.Favor
import com.bridedor.shiyu.core.R

/**
 * 缘分测算的下拉选项（生肖、喜欢的类型、理想的关系），显示的文字就是选中后填入的 value
 */
class CalulaterAdapter : BaseQuickAdapter<Favor, BaseViewHolder>(R.layout.item_calulater) {
    override fun convert(holder: BaseViewHolder, item: Favor) {
        holder.setText(R.id.tv_name, item.value)
    }
}
