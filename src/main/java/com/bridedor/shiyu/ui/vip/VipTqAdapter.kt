/*
 * Binds each VIP privilege row with its title, its icon loaded through ImageUtils at 54 by 54, and
 * an optional short remark.
 */
package com.bridedor.shiyu.ui.vip

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R
import com.bridedor.shiyu.bean.beans.VipPrivilege
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class VipTqAdapter : BaseQuickAdapter<VipPrivilege, BaseViewHolder>(R.layout.item_vip_tq),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: VipPrivilege) {
        val iv_img = holder.getView<SimpleDraweeView>(R.id.iv_img)
        val iv_ervy = holder.getView<TextView>(R.id.iv_ervy)
        val tv_content = holder.getView<TextView>(R.id.tv_content)
        tv_content.text = item.title
        ImageUtils.loadImage(iv_img, item.icon, 54f, 54f)
        // A null or empty remark hides the label; otherwise the label is shown and filled. One of
        // these branches runs on every bind, so a reused row never keeps an earlier remark.
        if(item.simpleRemark.isNullOrEmpty()){
            iv_ervy.hide()
        }else{
            iv_ervy.show()
            iv_ervy.text = item.simpleRemark
        }

    }
}
