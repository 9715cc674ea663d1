/*
 * Binds one award tile inside a gift bag: picture, name, price and rebate flag, with each tile's
 * width fixed to a quarter of the screen width minus 35dp.
 */
package com.bridedor.shiyu.core.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleBagAward
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.utils.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView

class GiftBagAwardAdapter : BaseQuickAdapter<SingleBagAward, BaseViewHolder>(R.layout.recycler_item_gift_bag_award) {
    /**
     * Computed once per adapter with integer division; a 1080px screen where 35dp is 105px gives
     * (1080-105)/4 = 243px.
     */
    private val mWidth = (ScreenUtils.getScreenWidth() - 35.dp2px()) / 4

    override fun convert(holder: BaseViewHolder, item: SingleBagAward) {
        loadImage(holder.getView<View>(R.id.sdv_pic) as SimpleDraweeView, item.awardPic, 66f, 54f)
        holder.setText(R.id.tv_name, item.awardName)
            .setText(R.id.tv_money, "${item.price}元")
            .setVisible(R.id.tv_flag, item.rebateBeans != 0)
            .setText(R.id.tv_flag, "送${item.rebateBeans}")
        holder.getView<View>(R.id.con_root).apply {
            layoutParams.width = mWidth
        }.requestLayout()
    }
}
