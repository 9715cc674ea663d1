/*
 * Renders hobby tags as StateButton chips with 8dp corners, coloring each chip from the hex
 * strings its item carries.
 */
package com.bridedor.shiyu.core.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.HobbyTag
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.widgets.StateButton

class TagAdapter : BaseQuickAdapter<HobbyTag, BaseViewHolder>(R.layout.recycler_item_tag) {
    override fun convert(holder: BaseViewHolder, item: HobbyTag) {
        val tvContent = holder.getView<StateButton>(R.id.tv_content)
        tvContent.text = item.name
        tvContent.setRadius(dp2pxf(8))
        // The same parsed color goes to all three state arguments, so the chip's look does not
        // change with state. Color.parseColor throws IllegalArgumentException for a string it
        // cannot parse.
        tvContent.setStateBackgroundColor(
            Color.parseColor(item.bgColor),
            Color.parseColor(item.bgColor),
            Color.parseColor(item.bgColor)
        )

        tvContent.setStateTextColor(
            Color.parseColor(item.charColor),
            Color.parseColor(item.charColor),
            Color.parseColor(item.charColor)
        )
    }
}
