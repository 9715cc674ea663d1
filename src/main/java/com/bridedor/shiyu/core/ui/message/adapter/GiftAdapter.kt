/*
 * Binds LiveGiftDto cells for a gift picker. Selection lives in the companion selectedGift, which
 * is shared by every adapter instance. Callers set it and refresh, and convert reads it to choose
 * the highlighted background and to start a pulsing scale animation on the icon. Each real gift
 * shows comma-separated tags, either an expiry text or a coin price, and, for bag items, a count
 * and an optional red dot. An item with chatGiftId -100 is drawn as an empty background cell.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.LiveGiftDto
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.widgets.TagView
import com.facebook.drawee.view.SimpleDraweeView
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.imageResource

class GiftAdapter : BaseQuickAdapter<LiveGiftDto, BaseViewHolder>(R.layout.item_cmp_gift) {

    companion object {
        var selectedGift: LiveGiftDto? = null
    }

    override fun convert(vh: BaseViewHolder, item: LiveGiftDto) {

        val itemView = vh.itemView

        // Every view hidden here is shown again or set explicitly by the later steps. A recycled
        // placeholder cell therefore draws correctly when it is bound to a real gift.
        if (item.chatGiftId == -100) {
            vh.setGone(R.id.gift_name, true).setGone(R.id.gift_icon, true).setGone(R.id.gift_price, true)
                    .setGone(R.id.ll_tag, true).setGone(R.id.giftBagInfo, true).setGone(R.id.ll_gift_price, true)
                    .setGone(R.id.view_dot, true)
            itemView.backgroundDrawable = GlobalUtils.getDrawable(R.drawable.bg_gift_item_bg)

            return
        }

        val llTag = vh.getView<LinearLayout>(R.id.ll_tag)

        // Matching is by id here, but the highlighted background also needs the same prodType and
        // the same bag flag. For example, if selectedGift has id 5 with bag true, an item with id
        // 5 and bag false keeps the plain background.
        val isSelected = selectedGift?.let { it.chatGiftId == item.chatGiftId }== true


        if (isSelected) {
            if (item.prodType == selectedGift?.prodType) {
                if (selectedGift?.bag== item.bag) {
                    itemView.backgroundDrawable = GlobalUtils.getDrawable(R.drawable.shape_gift_selected_bg)
                } else {
                    itemView.backgroundDrawable = GlobalUtils.getDrawable(R.drawable.bg_gift_item_bg)
                }
            } else {
                itemView.backgroundDrawable = GlobalUtils.getDrawable(R.drawable.bg_gift_item_bg)
            }
        } else {
            itemView.backgroundDrawable = GlobalUtils.getDrawable(R.drawable.bg_gift_item_bg)
        }

        // Tags are rebuilt on every bind, and clearing first stops a recycled cell from piling up
        // tags from earlier gifts. "a,b" yields two right-aligned gift TagViews. An empty non-null
        // tagContent still yields one empty tag, because split always returns at least one
        // element.
        llTag.removeAllViews()
        if (item.tagContent == null) {
            hide(llTag)
        } else {
            val split = item.tagContent?.split(",")
            if (split?.isNotEmpty() == true) {
                show(llTag)
                split.forEach {
                    val tagView = TagView(context).also {
                        llTag.addView(it)
                        show(it)
                    }
                    tagView.setAlignRight()
                    tagView.isGiftTag = true
                    tagView.data = it
                }
            } else {
                hide(llTag)
            }
        }


        val expTime = item.expTime
        val giftNameView = vh.getView<TextView>(R.id.gift_name)
        val giftPriceView = vh.getView<TextView>(R.id.gift_price)
        val viewLockShade = vh.getView<View>(R.id.view_lock_shade)
        val draweeView = vh.getView<SimpleDraweeView>(R.id.gift_icon)
        val ivCoin = vh.getView<ImageView>(R.id.iv_jinbi)
        val giftBagInfo = vh.getView<TextView>(R.id.giftBagInfo)
        show(giftNameView)
        show(giftPriceView)
        show(draweeView)
        hide(viewLockShade)

        // 设置图片
        ImageUtils.loadImage(draweeView, item.pic, 78f, 69f)
        giftNameView.text = item.giftName
        // A non-empty expTime takes the place of the price, so the coin icon is hidden. Otherwise
        // the beans value is shown beside the coin.
        if (expTime.isNotEmpty()) {
            hide(ivCoin)
            giftPriceView.text = expTime
        } else {
            show(ivCoin)
            ivCoin.imageResource = R.mipmap.icon_coin_01
            giftPriceView.text = item.beans.toString()
        }

        vh.setVisible(R.id.ll_gift_price, true)

        // The animation check uses reference identity, not the id match used for the background.
        // Only the exact object held in selectedGift pulses. Clearing the animation on every other
        // cell stops a pulse carried over by a recycled view.
        if (item === selectedGift) {
            giftBagInfo.isSelected = true
            //设置动画
            playAnim(draweeView)
        } else {
            giftBagInfo.isSelected = false
            draweeView.clearAnimation()
        }


        val redPoint = vh.getView<View>(R.id.view_dot)
        val giftCount = StringHelper.paddingNumberWithEmptyCharEven(item.bagCount, 4)
        // Only bag gifts show the padded bagCount and the red dot. Non-bag gifts hide both, so
        // recycled cells do not show stale counts.
        if (item.bag) {
            show(giftBagInfo)
            giftBagInfo.text = giftCount

            if (item.changeMark) { //礼物变动小红点
                show(redPoint)
            } else {
                hide(redPoint)
            }

        } else {
            hide(giftBagInfo)
            hide(redPoint)
        }


    }

    /**
     * Returning early while an animation is attached keeps a rebind of the selected cell from
     * restarting its pulse. The icon scales from 70% to 100% around its centre and reverses every
     * 500 ms. It repeats without end until clearAnimation runs.
     */
    private fun playAnim(view: View) {

        if (view.animation != null) {
            return
        }

        // 缩放动画
        val animation = ScaleAnimation(
                0.7f, 1f, 0.7f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f
        )

        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        animation.duration = 500;

        view.startAnimation(animation);

    }
}
