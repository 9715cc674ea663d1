/*
 * Binds the paged list of users who liked the current user, each row showing the info text as
 * nickname, a plain or blurred avatar and one status line. Two checks fill the status line in
 * sequence: online state first, then mutual like. The later check therefore decides the status
 * line's text and icon whenever it applies.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.WholikeBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class WhoLikemeAdapter : BaseQuickAdapter<WholikeBean, BaseViewHolder>(R.layout.recycler_item_wholike), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: WholikeBean) {
        val sdvHeader = holder.getView<SimpleDraweeView>(R.id.sdv_header)
        val ivHeader = holder.getView<ImageView>(R.id.iv_header)
        val llOnline = holder.getView<LinearLayout>(R.id.ll_online)
        val viewStatus = holder.getView<ImageView>(R.id.view_status)
        val tvOnline = holder.getView<TextView>(R.id.tv_online)
        val tvNickname = holder.getView<TextView>(R.id.tv_nickname)
        val ivHideing = holder.getView<ImageView>(R.id.iv_hideing)

        tvNickname.text = item.info

        // Only a blur value equal to "False" loads the plain avatar; any other value shows the
        // blurred image plus the iv_hideing overlay.
        if (item.blur == "False") {
            ivHeader.show()
            ivHideing.hide()
            sdvHeader.inVisible()
            GlideUtil.loadCircular(context as Activity, item.headPic, ivHeader, 10)
        } else {
            ivHideing.show()
            sdvHeader.show()
            ivHeader.inVisible()
            ImageUtils.loadImageWithBlur(sdvHeader, item.headPic, 2, 18) // 高斯模糊处理头像
        }


        if (item.onlineStatus == "Online") {
            llOnline.show()
            tvOnline.text = "在线"
            viewStatus.setImageResource(R.mipmap.icon_online)
        } else llOnline.hide()

        //是否互相喜欢
        if (item.friend == "True") {
            llOnline.show()
            tvOnline.text = "互相喜欢"
            viewStatus.setImageResource(R.mipmap.icon_other_like)
        }
    }
}
