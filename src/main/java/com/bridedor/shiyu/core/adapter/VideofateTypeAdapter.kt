/*
 * Fills match-type list rows with the type name, an optional circular badge loaded from the item's
 * tag, an optional per-minute coin price and a selection indicator. No item stores whether it is
 * selected: each bind compares the item's matchType with selectType. A change to selectType
 * therefore shows only after the affected rows are bound again.
 */
package com.bridedor.shiyu.core.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.MatchTypeList
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil

class VideofateTypeAdapter: BaseQuickAdapter<MatchTypeList, BaseViewHolder>(R.layout.recycler_item_video_type) {

    /**
     * Holds the matchType of the chosen row and is read on every bind.
     */
    var selectType = ""

    override fun convert(holder: BaseViewHolder, item: MatchTypeList) {
        val tvFateType: TextView = holder.getView(R.id.tv_fate_type)
        val ivTypeHot: ImageView = holder.getView(R.id.iv_type_hot)
        val tvFateCoin: TextView = holder.getView(R.id.tv_fate_coin)
        val ivSelType: ImageView = holder.getView(R.id.iv_sel_type)

        tvFateType.text = item.typeName
        if (item.tag.isEmpty()) {
            ivTypeHot.hide()
        } else {
            ivTypeHot.show()
            // The adapter context is cast to Activity because loadCircular takes one.
            GlideUtil.loadCircular(context as Activity, item.tag, ivTypeHot)
        }

        if (item.beans.isEmpty()) {
            tvFateCoin.hide()
        } else {
            tvFateCoin.show()
            // For example, beans "10" is shown as "10金币/分钟".
            tvFateCoin.text = "${item.beans}金币/分钟"
        }

        if (item.matchType == selectType) {
            ivSelType.isSelected = true
        } else {
            ivSelType.isSelected = false
        }
    }
}
