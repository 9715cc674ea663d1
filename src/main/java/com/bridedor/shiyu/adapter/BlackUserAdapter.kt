/*
 * Shows blocked users with load-more, building each row in code rather than inflating a layout,
 * which is why the layout id is 0. convert finds views by child position, so the order built in
 * onCreateDefViewHolder must stay in step with it: avatar first, then a text column holding
 * nickname and time, then the remove button. Taps on that button reach the adapter's child-click
 * listener.
 */
package com.bridedor.shiyu.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.bean.beans.BlackUser
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.constant.ViewOperators
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.setViewBgDrawable
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 黑名单：头像、昵称、拉黑时间，右侧“移除”（iv_black_remove）。
 */
class BlackUserAdapter : BaseQuickAdapter<BlackUser, BaseViewHolder>(0), LoadMoreModule {

    init {
        // BaseQuickAdapter matches child clicks by this id, and the same id is set on the button
        // in onCreateDefViewHolder, so the two must agree or taps are lost.
        addChildClickViewIds(R.id.iv_black_remove)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val ctx = parent.context
        val row = LinearLayout(ctx).apply {
            // -1 is MATCH_PARENT width; each row is a fixed 72dp tall.
            layoutParams = RecyclerView.LayoutParams(-1, dp2px(72))
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp2px(15), 0, dp2px(15), 0)
        }
        row.addView(ImageView(ctx), LinearLayout.LayoutParams(dp2px(48), dp2px(48)))
        val texts = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        texts.addView(TextView(ctx).apply { textSize = 15f; setTextColor(0xFF333333.toInt()) })
        texts.addView(TextView(ctx).apply { textSize = 12f; setTextColor(0xFF999999.toInt()) })
        // Width 0 with weight 1 lets the text column fill the space between avatar and button; -2
        // is WRAP_CONTENT height.
        row.addView(texts, LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dp2px(10) })
        row.addView(TextView(ctx).apply {
            id = R.id.iv_black_remove
            text = "移除"
            textSize = 13f
            setTextColor(0xFFFFFFFF.toInt())
            setPadding(dp2px(12), dp2px(4), dp2px(12), dp2px(4))
            setViewBgDrawable("#FF5C8D", 12, ViewOperators.NONE)
        })
        return createBaseViewHolder(row)
    }

    override fun convert(holder: BaseViewHolder, item: BlackUser) {
        val row = holder.itemView as LinearLayout
        val avatar = row.getChildAt(0) as ImageView
        Glide.with(avatar).load(item.headPic).circleCrop().into(avatar)
        val texts = row.getChildAt(1) as LinearLayout
        (texts.getChildAt(0) as TextView).text = item.nickname
        (texts.getChildAt(1) as TextView).text = item.blackTime
    }
}
