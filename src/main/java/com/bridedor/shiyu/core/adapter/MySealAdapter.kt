/*
 * Binds each SingleSeal row: it loads the friend's avatar and the seal image, writes the nickname
 * and the expiry line, and sets a shown/hidden status label. The nickname's width is capped so
 * that it leaves room for the seal name. The act flag passed at construction switches between two
 * forms of the same row. When act is true, the status label and the flag follow item.show and
 * item.showType. When act is false, both are hidden and the nickname gets a wider budget.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleSeal
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import org.jetbrains.anko.setTextColor

class MySealAdapter(var act: Boolean = false) : BaseQuickAdapter<SingleSeal, BaseViewHolder>(R.layout.recycler_item_my_seal) {
    override fun convert(holder: BaseViewHolder, item: SingleSeal) {
        val header = holder.getView<SimpleDraweeView>(R.id.sdv_header)
        val seal = holder.getView<SimpleDraweeView>(R.id.sdv_seal)
        header.loadImage(item.friendHeadPic, 60f, 60f)
        ImageUtils.loadImageWithHeight2(seal, item.sealPic, dp2px(16))
        // The seal name length picks a dp width to reserve: 1 → 35, 2 → 46, 3 → 58, and any other
        // length, including 0, → 68.
        val textNum: Int = item.sealName.length
        var textWidth = 35
        when (textNum) {
            1 -> textWidth = 35
            2 -> textWidth = 46
            3 -> textWidth = 58
            else -> textWidth = 68
        }
        val tvNickname = holder.getView<TextView>(R.id.tv_nickname)
        // For example, with act true and a 2-character seal name, the cap is screenWidth −
        // dp2px(120 + 95 + 46) = screenWidth − dp2px(261). With act false, the 95 becomes 20.
        val leftW = if (act) ScreenUtils.screenWidth - dp2px(120 + 95 + textWidth) else ScreenUtils.screenWidth - dp2px(120 + 20 + textWidth)
        tvNickname.text = item.friendNickname
        tvNickname.maxWidth = leftW
        val tvArrow = holder.getView<TextView>(R.id.tv_arrow)
        holder.setText(R.id.tv_indate, "有效期至：${item.expTime}")
        // show is compared to the exact string "True", so any other value, including null, takes
        // the hidden branch.
        if (item.show == "True") {
            tvArrow.text = "展示中"
            tvArrow.setTextColor(GlobalUtils.formatColor("#AD61FE"))
            // The flag stays visible only when showType is exactly "Homepage".
            holder.setGone(R.id.tv_flag, item.showType == "Homepage")
        } else {
            tvArrow.text = "隐藏"
            tvArrow.setTextColor(GlobalUtils.formatColor("#C5C5C5"))
            holder.setGone(R.id.tv_flag, true)
        }
        // This runs last, so whenever act is false it overrides the visibility set in both
        // branches above.
        if (!act) {
            holder.setGone(R.id.tv_flag, true).setGone(R.id.tv_arrow, true)
        }
    }
}
