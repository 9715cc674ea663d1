/*
 * Shows each String as a tag in a StateButton from recycler_item_tag, giving every tag the same
 * rounded grey background and dark text.
 */
package com.bridedor.shiyu.core.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.widgets.StateButton

class UserExtInfoAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_item_tag) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<StateButton>(R.id.tv_content)
            .let {
                it.text = item
                it.setRadius(4.dp2pxf())
                // The same colour is passed for every state, so the button looks the same in
                // whichever state it is in.
                it.setStateBackgroundColor(Color.parseColor("#F6F6F6"), Color.parseColor("#F6F6F6"), Color.parseColor("#F6F6F6"))
                it.setStateTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333"))
            }
    }
}
