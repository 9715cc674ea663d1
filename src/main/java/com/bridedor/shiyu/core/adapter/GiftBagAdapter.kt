/*
 * Binds each gift bag row: a rebate image at 39dp height, a nested horizontal list of the bag's
 * awards, and a price block whose content depends on whether the bag was already received. Both
 * branches of that check set enablement, visibility, text and gradient, so a recycled row carries
 * nothing over from its previous item.
 */
package com.bridedor.shiyu.core.adapter

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleGiftBag
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class GiftBagAdapter : BaseQuickAdapter<SingleGiftBag, BaseViewHolder>(R.layout.recycler_item_gift_bag) {
    init {
        // Registers iv_recharge so taps on it reach the child click listener that the owner of
        // this adapter sets.
        addChildClickViewIds(R.id.iv_recharge)
    }

    override fun convert(holder: BaseViewHolder, item: SingleGiftBag) {
        ImageUtils.loadImageWithHeight2(
            holder.getView<View>(R.id.sdv_rebate) as SimpleDraweeView,
            item.rebatePic,
            39.dp2px()
        )

        val mRecyclerViewAward = holder.getView<View>(R.id.recycler_view_award) as RecyclerView
        // A fresh award adapter and layout manager are built on every bind, so the inner list
        // always shows exactly this item's awardList.
        val giftBagAwardAdapter = GiftBagAwardAdapter()
        giftBagAwardAdapter.setNewInstance(item.awardList)
        mRecyclerViewAward.adapter = giftBagAwardAdapter
        mRecyclerViewAward.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)



        val mIvRecharge = holder.getView<View>(R.id.iv_recharge)
        val tvOldTitleLabel = holder.getView<View>(R.id.tv_origin_title) as TextView
        val tvOldPrice = holder.getView<View>(R.id.tv_origin) as TextView
        val tvNewPrice = holder.getView<View>(R.id.tv_current) as TextView
        // Compared against the literal string "True"; any other value, including "true", takes the
        // not-received branch.
        if (item.received == "True") {
            mIvRecharge.isEnabled = false
            tvOldTitleLabel.hide()
            tvOldPrice.hide()
            tvNewPrice.text = "已领取"
            setTextViewStyles(tvNewPrice, isGray = false)
        } else {
            mIvRecharge.isEnabled = true
            tvOldTitleLabel.show()
            tvOldPrice.show()
            tvOldPrice.text = item.originalPrice.toString()
            tvNewPrice.text = "${item.currentPrice}积分领取"
            showMiddleLine(tvOldPrice)
            setTextViewStyles(tvNewPrice, isGray = true)
            setTextViewStyles(tvOldPrice, isGray = true)
            setTextViewStyles(tvOldTitleLabel, isGray = true)
        }
    }

    private fun showMiddleLine(tv: TextView) {
        // Assigning flags replaces every existing paint flag with only strike-through and
        // anti-aliasing.
        tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    /**
     * The gradient runs vertically from y=0 to the text size in pixels, and CLAMP keeps the end
     * color below that. With a 42px text size, the top starts at the first color and reaches the
     * second at 42px. isGray true picks the #B84D18 to #C46111 pair, and false picks the #515151
     * to #636363 pair.
     */
    private fun setTextViewStyles(text: TextView, isGray: Boolean) {
        var shader: Shader? = null
        shader = if (isGray) {
            LinearGradient(
                0f,
                0f,
                0f,
                text.paint.textSize,
                GlobalUtils.formatColor("#B84D18"),
                GlobalUtils.formatColor("#C46111"),
                Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f,
                0f,
                0f,
                text.paint.textSize,
                GlobalUtils.formatColor("#515151"),
                GlobalUtils.formatColor("#636363"),
                Shader.TileMode.CLAMP
            )
        }
        text.paint.shader = shader
        // Forces a redraw so the new shader shows at once.
        text.invalidate()
    }

}
