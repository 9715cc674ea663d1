/*
 * Binds each GiftRuleAward row to a single image view, showing the award picture or hiding the
 * view.
 */
package com.bridedor.shiyu.core.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.GiftRuleAward
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.show
import com.facebook.drawee.view.SimpleDraweeView

class BlindBoxRuleGiftAdapter :
    BaseQuickAdapter<GiftRuleAward, BaseViewHolder>(R.layout.recycler_item_blind_box_rule_gift) {
    override fun convert(holder: BaseViewHolder, item: GiftRuleAward) {
        val simpleDraweeView = holder.getView<SimpleDraweeView>(R.id.sdv_pic)
        // An empty award name hides the picture even if pic is set, and skips the image load.
        if (item.awardName.isEmpty()) {
            simpleDraweeView.hide()
        } else {
            // Re-showing is needed because a recycled holder may have been hidden by an earlier
            // empty-name item.
            simpleDraweeView.show()
            // pic is resolved through getOssImgUrl before loading at 130 by 130.
            simpleDraweeView.loadImage(StringHelper.getOssImgUrl(item.pic), 130f, 130f)
        }
    }
}
