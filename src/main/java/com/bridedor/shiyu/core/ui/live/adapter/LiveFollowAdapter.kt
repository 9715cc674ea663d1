/*
 * Binds each LiveFollowBean to a card showing a local shadow background, the online user count,
 * the program name, the cover image and a living badge; it mixes in LoadMoreModule for load-more
 * paging.
 */
package com.bridedor.shiyu.core.ui.live.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.LiveFollowBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.setTFDinCdc2
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class LiveFollowAdapter : BaseQuickAdapter<LiveFollowBean, BaseViewHolder>(R.layout.item_live_follow_list),
    LoadMoreModule {
    @SuppressLint("SetTextI18n")
    override fun convert(vh: BaseViewHolder, program: LiveFollowBean) {
        ImageUtils.loadImageLocal(
            vh.getView<SimpleDraweeView>(R.id.bg_shadow),
            R.mipmap.bg_shadow_home_item
        )
        val tvCount = vh.getView<TextView>(R.id.user_count)
        // Shown on every bind so the count is visible regardless of a recycled holder's earlier
        // state.
        tvCount.show()
        tvCount.text = program.onlineUserNum.toString()
        tvCount.setTFDinCdc2()

        vh.setText(R.id.anchor_nickname, program.programName)
        // If coverPic is null, toString passes the string null to the loader.
        ImageUtils.loadImage(
            vh.getView<SimpleDraweeView>(R.id.anchorPicture),
            program.coverPic.toString(),
            130f,
            130f
        )
        // The living badge is shown for every item; no field of program controls it.
        vh.getView<View>(R.id.llLiving).show()
    }


}
