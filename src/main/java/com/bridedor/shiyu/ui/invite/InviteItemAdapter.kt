/*
 * Fills each item_invite row from an InviteItemBean: the avatar loads friendHeadPic with "?!120"
 * appended, the nickname is copied as is, and tv_desc shows one line picked by the when block
 * below. LoadMoreModule adds load-more paging on top of BaseQuickAdapter. Rows are recycled, so
 * every branch sets both the text and the color of tv_desc, so no earlier item's orange tint or
 * text carries over.
 */
package com.bridedor.shiyu.ui.invite

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R
import com.bridedor.shiyu.bean.beans.InviteItemBean
import com.bridedor.shiyu.suger.loadImage
import com.facebook.drawee.view.SimpleDraweeView

class InviteItemAdapter: BaseQuickAdapter<InviteItemBean, BaseViewHolder>(R.layout.item_invite), LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: InviteItemBean) {
        val ivAvatar = holder.getView<SimpleDraweeView>(R.id.iv_avatar)
        ivAvatar.loadImage(item.friendHeadPic+"?!120")
        val tvNick=holder.getView<TextView>(R.id.tv_nick)
        tvNick.text=item.friendNickname
        val tvDesc=holder.getView<TextView>(R.id.tv_desc)
        // On the first bind the layout's own text colors are stored in the view's tag under
        // R.id.tv_desc. Later binds read that stored value instead of textColors, which may by
        // then hold a previous item's orange.
        val defaultColor = (tvDesc.getTag(R.id.tv_desc) as? ColorStateList)
            ?: tvDesc.textColors.also { tvDesc.setTag(R.id.tv_desc, it) }

        // Only the first non-empty field is shown, in the order cashStr, inviteTime, cashMsg. When
        // all three are empty, tvDesc is cleared and its layout color restored.
        when {
            item.cashStr.isNotEmpty() -> {
                tvDesc.setTextColor(Color.parseColor("#FF9416"))
                tvDesc.text=item.cashStr
            }
            item.inviteTime.isNotEmpty() -> {
                tvDesc.setTextColor(Color.parseColor("#FF9416"))
                tvDesc.text=item.inviteTime
            }
            // The text is built as "已赚" + cashMsg + "积分" with only cashMsg in orange. For cashMsg
            // "5", start is 2 and the span covers index 2 to 3, so "积分" stays in the default
            // color.
            item.cashMsg.isNotEmpty() -> {
                // The whole view's color is reset first, because a recycled row may still be
                // orange from one of the branches above.
                tvDesc.setTextColor(defaultColor)
                val ssb = SpannableStringBuilder()
                ssb.append("已赚")
                val start = ssb.length
                ssb.append(item.cashMsg)
                // The end is exclusive, so the "积分" appended right at the span's end is not
                // covered by the orange span.
                ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FF9416")), start, ssb.length, SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.append("积分")
                tvDesc.text = SpannedString(ssb)
            }
            else -> {
                tvDesc.setTextColor(defaultColor)
                tvDesc.text = ""
            }
        }
    }
}
